/*
 * Runs the shared tests over HTTP, rooted at the test module's base URL plus api, and adds two
 * tests of promiseApi. One checks that a reply completes the future with the email list and a null
 * error. The other checks that a 400 reply completes it exceptionally, with the reply's status and
 * reason as the message.
 */
package net.ixralia.cti.api.gwt;

import com.google.gwt.core.client.GWT;

import net.ixralia.cti.api.gwt.endpoint.ComputerTelephonyIntegrationGwtEndpoint;

/**
 * The calls over HTTP, and through the promise wrapper.
 */
public class GwtEndpointTest extends EndpointTestCase {

	@Override
	protected ComputerTelephonyIntegrationGwtEndpoint endpoint(String uid) {
		return new ComputerTelephonyIntegrationGwtEndpoint("session", "example.org", uid)
				.withRoot(GWT.getModuleBaseURL() + "api");
	}

	public void testPromiseCompletesWithTheReply() {
		delayTestFinish(10000);
		endpoint("alice").promiseApi().getUserEmails().whenComplete((emails, e) -> {
			assertNull(e);
			assertEquals(EMAILS, emails);
			finishTest();
		});
	}

	public void testPromiseCompletesExceptionallyOnFailure() {
		delayTestFinish(10000);
		endpoint("alice").promiseApi().forward("call-1", "").exceptionally(e -> {
			assertEquals("400 no phoneNumber to forward to", e.getMessage());
			finishTest();
			return null;
		});
	}

}
