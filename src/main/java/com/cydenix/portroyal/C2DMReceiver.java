/*
 * Handles the push service's two broadcasts. A RECEIVE intent goes straight to MessageDisplay. A
 * REGISTRATION intent first updates the registration id in shared preferences: it saves a new id,
 * or on unregistration reads the saved id and removes it. It then sends a register or unregister
 * request carrying that id and the device's ANDROID_ID through the RequestFactory from Util. That
 * request runs on a new thread, kept alive by goAsync. A REGISTRATION intent with neither extra is
 * only logged, and nothing is sent.
 */
package com.cydenix.portroyal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.cydenix.portroyal.client.MyRequestFactory;
import com.cydenix.portroyal.client.MyRequestFactory.RegistrationInfoRequest;
import com.cydenix.portroyal.shared.RegistrationInfoProxy;
import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.ServerFailure;

/**
 * Receives the push service's broadcasts: a message is shown by MessageDisplay, and a registration
 * id is kept and registered with the backend (or unregistered).
 */
public class C2DMReceiver extends BroadcastReceiver {
	private static final String TAG = "C2DMReceiver";

	@Override
	public void onReceive(final Context context, Intent intent) {
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			MessageDisplay.displayMessage(context, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			SharedPreferences settings = Util.getSharedPreferences(context);
			String registrationId = intent.getStringExtra("registration_id");
			// A present registration_id takes the register path even when other extras are
			// present. The flag is final so the background thread can read it.
			final boolean register = registrationId != null;
			if (register) {
				settings.edit().putString(Util.DEVICE_REGISTRATION_ID, registrationId).commit();
			} else if (intent.hasExtra("unregistered")) {
				// The stored id is read before it is removed so the unregister request can name
				// it. It is null when no id was stored.
				registrationId = settings.getString(Util.DEVICE_REGISTRATION_ID, null);
				settings.edit().remove(Util.DEVICE_REGISTRATION_ID).commit();
			} else {
				Log.w(TAG, "Registration error: " + intent.getStringExtra("error"));
				return;
			}
			final String deviceRegistrationId = registrationId;
			final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The transport answers synchronously on the calling thread, so the request runs on
			// its own thread, off the main thread. goAsync keeps the broadcast pending after
			// onReceive returns, and the finally block releases it even if building the request
			// throws.
			final PendingResult pending = goAsync();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						MyRequestFactory factory = Util.getRequestFactory(context, MyRequestFactory.class);
						// When Util gives no factory, nothing is sent, but the pending result is
						// still finished.
						if (factory != null) {
							RegistrationInfoRequest request = factory.registrationInfoRequest();
							RegistrationInfoProxy proxy = request.create(RegistrationInfoProxy.class);
							proxy.setDeviceRegistrationId(deviceRegistrationId);
							proxy.setDeviceId(deviceId);
							(register ? request.register() : request.unregister()).using(proxy).fire(new Receiver<Void>() {
								@Override
								public void onSuccess(Void response) {
								}

								@Override
								public void onFailure(ServerFailure error) {
									// BackendTest waits for this log line under the C2DMReceiver
									// tag and checks its exact text.
									Log.w(TAG, "Backend registration failed: " + error.getMessage());
								}
							});
						}
					} finally {
						pending.finish();
					}
				}
			}).start();
		}
	}
}
