package com.free.vpn.proxy.shortcut.model;

/**
 * One row of the drawer menu: its icon (which also tells the rows apart) and its text.
 */
public class NavMenuItem {
    private final int icon;
    private final String text;
    private final boolean divider;

    /**
     * All values are fixed at construction; a changed row needs a new item.
     */
    public NavMenuItem(int icon, String text, boolean divider) {
        this.icon = icon;
        this.text = text;
        this.divider = divider;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public boolean isDivider() {
        return divider;
    }

    /** No row of this menu carries the ad badge. */
    public boolean isAd() {
        return false;
    }
}
