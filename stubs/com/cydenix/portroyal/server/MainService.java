package com.cydenix.portroyal.server;

/**
 * Stand-in for the backend's main service (the App Engine backend can't be had). The sign-in is
 * a plain stand-in with one user, and a batch message is counted, not pushed.
 */
public class MainService {
	static final String USER = "owner@hotel.example";

	public static String logoutURL() {
		return "/logout";
	}

	public static String getUserEmail() {
		return USER;
	}

	/**
	 * The registered devices, one "deviceId:registrationId" a line.
	 */
	public static String getList(String organizationName) {
		StringBuilder list = new StringBuilder();
		synchronized (RegistrationInfo.REGISTERED) {
			for (RegistrationInfo registration : RegistrationInfo.REGISTERED) {
				list.append(registration).append('\n');
			}
		}
		return list.toString();
	}

	public static String sendBatchMessage(String organizationName) {
		synchronized (RegistrationInfo.REGISTERED) {
			return "Message for " + organizationName + " sent to " + RegistrationInfo.REGISTERED.size() + " devices";
		}
	}
}
