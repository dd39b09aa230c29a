/*
 * Holds a permission name as a string constant in a nested class.
 */
package com.i2w.gallery;

public final class Manifest {
	
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.clientapp.permission.C2D_MESSAGE";
    }
}
