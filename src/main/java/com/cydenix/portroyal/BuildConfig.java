package com.cydenix.portroyal;

public final class BuildConfig {
	public final static boolean DEBUG=false;
}
