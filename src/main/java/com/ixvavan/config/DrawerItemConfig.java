/*
 * Holds resource IDs for the icon tint, title colour and background of a drawer item, each in
 * normal and selected states, plus its font type.
 */
package com.ixvavan.config;

import com.ixvavan.Enums;

/**
 * Drawer UI config object
 */
public class DrawerItemConfig {
    public int iconTintRes;
    public int iconTintSelectedRes;
    public int titleColorRes;
    public int titleSelectedColorRes;
    public int bgRes;
    public int bgSelectedRes;
    public Enums.FontType fontType;

    /**
     * The parameter order differs from the field order: both background IDs come third and fourth,
     * before the title colours.
     */
    public DrawerItemConfig(int iconTintRes, int iconTintSelectedRes, int bgRes, int bgSelectedRes, int titleColorRes, int titleSelectedColorRes, Enums.FontType fontType) {
        this.iconTintRes = iconTintRes;
        this.iconTintSelectedRes = iconTintSelectedRes;
        this.bgRes = bgRes;
        this.bgSelectedRes = bgSelectedRes;
        this.titleColorRes = titleColorRes;
        this.titleSelectedColorRes = titleSelectedColorRes;
        this.fontType = fontType;
    }
}
