/*
 * Defines the application's C2D_MESSAGE permission name as a string constant.
 */
package com.ixvavan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixvavan.tippmixradar.permission.C2D_MESSAGE";
    }
}
