/*
 * Posts each RequestFactory payload as UTF-8 JSON to the fixed URI over a new HttpURLConnection,
 * and adds the Cookie header only when a cookie was given. The outcome goes to the receiver before
 * send returns. A 200 answer's body, decoded by read, goes to onTransportSuccess. Any other
 * status, and any IOException, becomes a ServerFailure. The connection is disconnected in a
 * finally block on every path, including failures.
 */
package com.cydenix.portroyal;

import com.google.web.bindery.requestfactory.shared.RequestTransport;
import com.google.web.bindery.requestfactory.shared.ServerFailure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Sends RequestFactory payloads to the backend by HTTP POST, with the auth cookie when there is
 * one. The answer is handed to the receiver on the calling thread.
 */
public class AndroidRequestTransport implements RequestTransport {
	private final URI uri;
	private final String cookie;

	public AndroidRequestTransport(URI uri, String cookie) {
		this.uri = uri;
		this.cookie = cookie;
	}

	@Override
	public void send(String payload, TransportReceiver receiver) {
		try {
			HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
			try {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				if (cookie != null) {
					connection.setRequestProperty("Cookie", cookie);
				}
				OutputStream out = connection.getOutputStream();
				out.write(payload.getBytes("UTF-8"));
				out.close();

				// getResponseCode completes the exchange. Only 200 counts as success, so a 201 or
				// 204 answer also reaches onTransportFailure, as for example "201 Created". A 500
				// gives "500 Internal Server Error", which BackendTest expects.
				int status = connection.getResponseCode();
				if (status == HttpURLConnection.HTTP_OK) {
					receiver.onTransportSuccess(read(connection.getInputStream()));
				} else {
					receiver.onTransportFailure(new ServerFailure(status + " " + connection.getResponseMessage()));
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			receiver.onTransportFailure(new ServerFailure(e.getMessage()));
		}
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns -1, then closes it. The body is
	 * decoded as UTF-8 only once it is complete, so a multi-byte character split across two chunks
	 * still decodes correctly.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		in.close();
		return body.toString("UTF-8");
	}
}
