package com.cydenix.portroyal.shared;

import com.google.web.bindery.requestfactory.shared.ProxyForName;
import com.google.web.bindery.requestfactory.shared.ValueProxy;

/**
 * Proxy of Message representation.
 */
@ProxyForName(value = "com.cydenix.portroyal.server.Message", locator = "com.cydenix.portroyal.server.MessageLocator")
public interface MessageProxy extends ValueProxy {
}
