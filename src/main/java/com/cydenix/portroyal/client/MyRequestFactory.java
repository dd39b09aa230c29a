/*
 * Declares the client's RequestFactory contract: two RequestContext interfaces bound by
 * @ServiceName to server classes, and factory methods that create a new context for each batch of
 * calls. Each Request runs on the server only when it is fired.
 */
package com.cydenix.portroyal.client;

import com.google.web.bindery.requestfactory.shared.InstanceRequest;
import com.google.web.bindery.requestfactory.shared.Request;
import com.google.web.bindery.requestfactory.shared.RequestContext;
import com.google.web.bindery.requestfactory.shared.RequestFactory;
import com.google.web.bindery.requestfactory.shared.ServiceName;
import com.cydenix.portroyal.shared.RegistrationInfoProxy;

public interface MyRequestFactory extends RequestFactory {
	@ServiceName("com.cydenix.portroyal.server.MainService")
	public interface MainServiceRequest extends RequestContext {
		public Request<String> logoutURL();
		public Request<String> getUserEmail();
		public Request<String> getList(String organizationName);
		public Request<String> sendBatchMessage(String organizationName);
	}
	
	@ServiceName("com.cydenix.portroyal.server.RegistrationInfo")
	public interface RegistrationInfoRequest extends RequestContext {
		/**
		 * These are instance requests: the proxy passed to using() is sent as the receiver, and
		 * the server method returns no value.
		 */
		public InstanceRequest<RegistrationInfoProxy, Void> register();
		public InstanceRequest<RegistrationInfoProxy, Void> unregister();
	}
  
	public MainServiceRequest mainRequest();

	public RegistrationInfoRequest registrationInfoRequest();	
}
