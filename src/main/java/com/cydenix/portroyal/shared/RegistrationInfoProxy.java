/*
 * Value proxy that carries a device ID and a registration ID to the server-side RegistrationInfo;
 * as a ValueProxy it is copied by value, with no entity identity.
 */
package com.cydenix.portroyal.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

/**
 * Proxy object for RegistrationInfo
 */
@ProxyForName(value = "com.cydenix.portroyal.server.RegistrationInfo")
public interface RegistrationInfoProxy extends ValueProxy {
  String getDeviceRegistrationId();
  String getDeviceId();
  void setDeviceRegistrationId(String deviceRegistrationId);
  void setDeviceId(String deviceId);
}
