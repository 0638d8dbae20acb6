package com.ixvavan.constants;

/**
 * Common view related configuration constants
 */
public class ViewConstants {
    /**
     * Default elevation for the toolbar
     */
    public static final Float TOOLBAR_ELEVATION = 10f;
}
