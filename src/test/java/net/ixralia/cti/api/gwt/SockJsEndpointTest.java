/*
 * Runs every test of EndpointTestCase over the bus, with an endpoint built from session, domain
 * and uid alone and no API root set.
 */
package net.ixralia.cti.api.gwt;

import net.ixralia.cti.api.IComputerTelephonyIntegrationAsync;
import net.ixralia.cti.api.gwt.endpoint.ComputerTelephonyIntegrationSockJsEndpoint;

/**
 * The calls over the bus.
 */
public class SockJsEndpointTest extends EndpointTestCase {

	@Override
	protected IComputerTelephonyIntegrationAsync endpoint(String uid) {
		return new ComputerTelephonyIntegrationSockJsEndpoint("session", "example.org", uid);
	}

}
