package app.ui;

/**
 * What a submenu adapter is told about the main-menu item it serves (StartupAdapterBinder).
 */
public interface MenuItemCallback {
}
