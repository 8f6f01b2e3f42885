package com.ixvoro.iptv.framework.data.enums;

import com.uspehru.iptv.R;

/**
 * Items of the main menu in the order the menu shows them. ClickHandler dispatches on the ordinal
 * (3, 4, 5, 6 and 9), and openSubmenu takes 0, 1 and 2 for the three genre submenus, so the order
 * must stay as it is. Items that nothing opens are disabled and drawn grey.
 */
public enum StartupMenuItemType {
    /**
     * TV, ALTEREX and ALTEREX_START are ordinals 0, 1 and 2, the three genre submenus.
     */
    TV(R.string.start_up_fragment_menu_item_tv, R.drawable.ic_menu_tv, true),
    ALTEREX(R.string.start_up_fragment_menu_item_alterex, R.drawable.ic_menu_alterex, true),
    ALTEREX_START(R.string.start_up_fragment_menu_item_alterex_start, R.drawable.ic_menu_alterex_start, true),
    DOWNLOADS(R.string.start_up_fragment_menu_item_downloads, R.drawable.ic_menu_downloads, true),
    RADIO(R.string.start_up_fragment_menu_item_radio, R.drawable.ic_menu_radio, true),
    SETTINGS(R.string.start_up_fragment_menu_item_settings, R.drawable.ic_menu_settings, true),
    PERSONAL_ACCOUNT(R.string.start_up_fragment_menu_item_personal_account, R.drawable.ic_menu_personal_account, true),
    /**
     * Disabled and drawn grey, because nothing opens it.
     */
    STORE(R.string.start_up_fragment_menu_item_store, R.drawable.ic_menu_store, false),
    INSTRUCTIONS(R.string.start_up_fragment_menu_item_instructions, R.drawable.ic_menu_instructions, false),
    /**
     * E is ordinal 9, which ClickHandler dispatches on. A new item must go after it.
     */
    E(R.string.start_up_fragment_menu_item_e, R.drawable.ic_menu_hdlampa, true);

    public final int titleResId;
    public final int iconResId;
    /**
     * false only for STORE and INSTRUCTIONS.
     */
    public final boolean enabled;

    StartupMenuItemType(int titleResId, int iconResId, boolean enabled) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.enabled = enabled;
    }
}
