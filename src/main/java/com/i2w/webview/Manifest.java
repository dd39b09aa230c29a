/*
 * Holds the permission name string constant used for cloud-to-device messaging.
 */
package com.i2w.webview;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
                "com.cydenix.portroyal.permission.C2D_MESSAGE";
    }
}
