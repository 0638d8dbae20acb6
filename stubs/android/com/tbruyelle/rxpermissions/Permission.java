// Stand-in for com.tbruyelle.rxpermissions:rxpermissions for RxJava 1 (not served by any registry):
// the answer for one permission.
package com.tbruyelle.rxpermissions;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
