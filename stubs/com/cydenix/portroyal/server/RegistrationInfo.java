package com.cydenix.portroyal.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the backend's device registration (the App Engine backend can't be had): the
 * registrations are kept in memory while the stand-in runs.
 */
public class RegistrationInfo {
	static final List<RegistrationInfo> REGISTERED = new ArrayList<RegistrationInfo>();

	private String deviceRegistrationId;
	private String deviceId;

	public String getDeviceRegistrationId() {
		return deviceRegistrationId;
	}

	public void setDeviceRegistrationId(String deviceRegistrationId) {
		this.deviceRegistrationId = deviceRegistrationId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void register() {
		synchronized (REGISTERED) {
			unregister();
			REGISTERED.add(this);
		}
	}

	public void unregister() {
		synchronized (REGISTERED) {
			for (int i = REGISTERED.size() - 1; i >= 0; i--) {
				if (Objects.equals(REGISTERED.get(i).deviceRegistrationId, deviceRegistrationId)) {
					REGISTERED.remove(i);
				}
			}
		}
	}

	@Override
	public String toString() {
		return deviceId + ":" + deviceRegistrationId;
	}
}
