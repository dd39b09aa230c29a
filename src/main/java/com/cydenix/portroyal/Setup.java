package com.cydenix.portroyal;

public class Setup {
	/**
	 * PROD_URL is built from this name, and isDebug compares against PROD_URL.
	 */
	private static final String APP_NAME = "seasideinnbackend";

	/* URL to production App Engine backend. */
	public static final String PROD_URL = "https://"
			+ APP_NAME + ".example";
	
	/* Sender ID for GCM Service */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
