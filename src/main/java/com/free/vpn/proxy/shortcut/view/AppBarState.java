/*
 * The three states of a collapsing app bar: fully expanded, fully collapsed, and anywhere in
 * between.
 */
package com.free.vpn.proxy.shortcut.view;

public enum AppBarState {
    /**
     * 展开
     */
    EXPANDED,
    /**
     * 折叠
     */
    COLLAPSED,
    /**
     * 过渡
     */
    IDLE
}
