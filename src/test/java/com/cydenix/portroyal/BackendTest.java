/*
 * Runs the app's registration and request path against a Backend created in setUp and stopped in
 * tearDown. A fixed ANDROID_ID keeps the answers predictable. Broadcasts are addressed to the app
 * the way the push service sends them, and the main looper is idled so the receiver runs. The
 * receiver reaches the backend from its own thread, so the tests poll getList until the expected
 * state shows. Other tests cover the register intent sent at start, the choice of base URL, and
 * how a 500 answer surfaces.
 */
package com.cydenix.portroyal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.provider.Settings;

import com.cydenix.portroyal.client.MyRequestFactory;
import com.cydenix.portroyal.server.Backend;
import com.google.web.bindery.requestfactory.shared.Receiver;
import com.google.web.bindery.requestfactory.shared.ServerFailure;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * The device's registration with the backend stand-in, and the main service requests.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;

	@Before
	public void setUp() throws IOException {
		backend = new Backend();
		// The receiver sends ANDROID_ID as the device id, so it shows up in list answers as
		// "device-1:reg-1".
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	@After
	public void tearDown() {
		if (backend != null) {
			backend.stop();
		}
	}

	/**
	 * The package and category address the broadcast to the app's own receiver. Idling the main
	 * looper runs onReceive before this returns, but the backend call happens later on the
	 * receiver's thread.
	 */
	private void pushService(Intent registration) {
		app.sendBroadcast(registration.setAction("com.google.android.c2dm.intent.REGISTRATION")
				.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
		ShadowLooper.idleMainLooper();
	}

	/** The answer to the app's getList request, or its failure. */
	private String list() {
		final StringBuilder answer = new StringBuilder();
		// The answer is read right after fire, so this relies on the receiver being called before
		// fire returns.
		Util.getRequestFactory(app, MyRequestFactory.class).mainRequest().getList(Def.BUSINESS).fire(new Receiver<String>() {
			@Override
			public void onSuccess(String response) {
				answer.append(response);
			}

			@Override
			public void onFailure(ServerFailure error) {
				answer.append("failure: ").append(error.getMessage());
			}
		});
		return answer.toString();
	}

	/** Waits, a bounded time, for the receiver's background registration to reach the backend. */
	private String listOnceItHolds(boolean registered) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart (about 5 s), until whether "reg-1" appears matches
		// the registered flag. It returns the last answer even if the state never matched, so the
		// caller's assertion reports the mismatch.
		String answer = list();
		for (int i = 0; i < 100 && answer.contains("reg-1") != registered; i++) {
			Thread.sleep(50);
			answer = list();
		}
		return answer;
	}

	@Test
	public void startAsksThePushServiceForARegistration() {
		// setupActivity runs onCreate, which starts the registration service.
		// getNextStartedService returns that intent.
		Intent register = shadowOf(Robolectric.setupActivity(Listview3.class)).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals(Setup.SENDER_ID, register.getStringExtra("sender"));
		assertTrue(register.getParcelableExtra("app") instanceof PendingIntent);
	}

	@Test
	public void registrationReachesTheBackendAndUnregistrationLeavesIt() throws Exception {
		pushService(new Intent().putExtra("registration_id", "reg-1"));
		// One registered device gives exactly one line: device id, a colon, the registration id,
		// and a newline.
		assertEquals("device-1:reg-1\n", listOnceItHolds(true));
		assertEquals("reg-1", Util.getSharedPreferences(app).getString(Util.DEVICE_REGISTRATION_ID, null));

		final String[] sent = new String[1];
		Util.getRequestFactory(app, MyRequestFactory.class).mainRequest().sendBatchMessage(Def.BUSINESS)
				.fire(new Receiver<String>() {
					@Override
					public void onSuccess(String response) {
						sent[0] = response;
					}
				});
		// The batch message reaches the single device registered above.
		assertEquals("Message for SampleHotel sent to 1 devices", sent[0]);

		// An unregistered extra with no registration_id takes the receiver's unregister branch.
		// That branch sends the stored reg-1 and then clears it from preferences.
		pushService(new Intent().putExtra("unregistered", "com.cydenix.portroyal"));
		assertEquals("", listOnceItHolds(false));
		assertFalse(Util.getSharedPreferences(app).contains(Util.DEVICE_REGISTRATION_ID));
	}

	@Test
	public void baseUrlFollowsTheDebugSetting() {
		// Only getAssets differs between the two contexts, so the localhost URL and debug mode
		// come from what the app's own assets hold. The system assets lack them, so the result
		// falls back to Setup.PROD_URL.
		assertEquals("http://localhost:8888", Util.getBaseUrl(app));
		assertTrue(Util.isDebug(app));
		ContextWrapper withoutSetting = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		assertEquals(Setup.PROD_URL, Util.getBaseUrl(withoutSetting));
		assertFalse(Util.isDebug(withoutSetting));
	}

	@Test
	public void backendErrorReachesOnFailureAndTheAppKeepsRunning() throws Exception {
		backend.stop();
		// Setting the field to null keeps tearDown from stopping the Backend a second time, and it
		// frees Backend.PORT for a server that answers every request with 500 and no body.
		backend = null;
		HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", Backend.PORT), 0);
		failing.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		failing.start();
		try {
			assertEquals("failure: 500 Internal Server Error", list());
			pushService(new Intent().putExtra("registration_id", "reg-2"));
			// The failure is logged from the receiver's background thread, so the test waits up to
			// about 5 s for a C2DMReceiver log entry.
			for (int i = 0; i < 100 && ShadowLog.getLogsForTag("C2DMReceiver").isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals("Backend registration failed: 500 Internal Server Error",
					ShadowLog.getLogsForTag("C2DMReceiver").get(0).msg);
		} finally {
			// stop(0) runs in finally, so the port is freed even when an assertion fails.
			failing.stop(0);
		}
	}
}
