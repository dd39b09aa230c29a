/*
 * Holds the same C2D_MESSAGE permission string under this package.
 */
package com.valrirel.geolocation;

public final class Manifest {
		public static final class permission {
			public static final String C2D_MESSAGE="com.cydenix.portroyal.permission.C2D_MESSAGE";
		}
}
