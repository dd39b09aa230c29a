package com.cydenix.portroyal.server;

import com.google.web.bindery.requestfactory.server.ServiceLayer;
import com.google.web.bindery.requestfactory.server.ServiceLayerDecorator;
import com.google.web.bindery.requestfactory.server.SimpleRequestProcessor;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's App Engine backend, which can't be had: serves MainService and
 * RegistrationInfo through RequestFactory on http://localhost:8888/gwtRequest.
 */
public class Backend {
	public static final int PORT = 8888;
	private final HttpServer server;

	public Backend() throws IOException {
		final SimpleRequestProcessor processor = new SimpleRequestProcessor(ServiceLayer.create(new ServiceLayerDecorator() {
			/**
			 * The app is built without these classes, so the operation table generated with it names
			 * no domain methods: the domain method is the one named as the client's.
			 */
			@Override
			public Method resolveDomainMethod(String operation) {
				Method client = getTop().resolveRequestContextMethod(operation);
				Class<?> domain = getTop().resolveServiceClass(client.getDeclaringClass().asSubclass(RequestContext.class));
				for (Method method : domain.getMethods()) {
					if (method.getName().equals(client.getName())) {
						return method;
					}
				}
				return super.resolveDomainMethod(operation);
			}
		}));
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/gwtRequest", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer;
				int status = 200;
				try {
					String payload = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
					answer = processor.process(payload).getBytes("UTF-8");
				} catch (RuntimeException e) {
					status = 500;
					answer = String.valueOf(e).getBytes("UTF-8");
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(status, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new Backend();
		System.out.println("Backend stand-in on http://localhost:" + PORT + "/gwtRequest");
	}
}
