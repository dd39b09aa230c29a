/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.cydenix.portroyal;

public final class Manifest {
		public static final class permission {
			public static final String C2D_MESSAGE="com.cydenix.portroyal.permission.C2D_MESSAGE";
		}
}
