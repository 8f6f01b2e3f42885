package app.ui;

/**
 * What a submenu adapter is told about the main-menu holder it sits in (StartupHolderBinder).
 */
public interface HolderCallback {
}
