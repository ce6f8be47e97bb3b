/*
 * Runs one set of tests against whatever endpoint a subclass returns, so each transport meets the
 * same expectations. Each test calls delayTestFinish, chains its calls through expect handlers,
 * and ends with finishTest. Any failure reply fails the test inside expect. The tests share the
 * server's in-memory state, so each uses its own user: alice is dialled, bob gets a new status,
 * and carol is only read.
 */
package net.ixralia.cti.api.gwt;

import com.google.gwt.junit.client.GWTTestCase;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.cti.api.IComputerTelephonyIntegrationAsync;
import net.ixralia.cti.api.Status;

/**
 * The five calls of one endpoint against the CTI server stand-in, for the users of users.txt.
 */
public abstract class EndpointTestCase extends GWTTestCase {

	/** The emails of the users of example.org in users.txt. */
	protected static final List<String> EMAILS = Arrays.asList("alice@example.org", "bob@example.org",
			"carol@example.org");

	@Override
	public String getModuleName() {
		return "net.ixralia.CtiTest";
	}

	/** An endpoint of domainUid example.org and the user uid. */
	protected abstract IComputerTelephonyIntegrationAsync endpoint(String uid);

	/** A handler that runs check on success and fails the test on failure. */
	protected static <T> AsyncHandler<T> expect(Consumer<T> check) {
		return new AsyncHandler<T>() {
			@Override
			public void success(T value) {
				check.accept(value);
			}

			@Override
			public void failure(Throwable e) {
				fail("failed: " + e.getMessage());
			}
		};
	}

	public void testDialMakesThePhoneBusy() {
		// From here on the test is asynchronous, and it fails unless finishTest runs within 10000
		// ms.
		delayTestFinish(10000);
		IComputerTelephonyIntegrationAsync api = endpoint("alice");
		// getStatus is sent only once dial has succeeded, so the status it reads is the one dial
		// left, with phoneState Busy.
		api.dial("+33 1 23", expect(v -> api.getStatus(expect(status -> {
			assertEquals(Status.PhoneState.Busy, status.phoneState);
			finishTest();
		}))));
	}

	public void testDialWithNoNumberFails() {
		delayTestFinish(10000);
		endpoint("alice").dial("", new AsyncHandler<Void>() {
			@Override
			public void success(Void v) {
				fail("dialled no number");
			}

			@Override
			public void failure(Throwable e) {
				// The endpoints build the message from the status code, a space and the reply
				// text, so this reads 400 followed by the server's reason.
				assertEquals("400 no number to dial", e.getMessage());
				finishTest();
			}
		});
	}

	public void testForward() {
		delayTestFinish(10000);
		endpoint("alice").forward("call-1", "+33 4 56", expect(v -> finishTest()));
	}

	public void testGetStatus() {
		delayTestFinish(10000);
		// No test changes carol, so she keeps the default the server gives a user on first call:
		// Available, Available and no message.
		endpoint("carol").getStatus(expect(status -> {
			assertEquals(Status.Type.Available, status.type);
			assertEquals(Status.PhoneState.Available, status.phoneState);
			assertNull(status.message);
			finishTest();
		}));
	}

	public void testGetUserEmails() {
		delayTestFinish(10000);
		endpoint("alice").getUserEmails(expect(emails -> {
			assertEquals(EMAILS, emails);
			finishTest();
		}));
	}

	public void testSetStatus() {
		delayTestFinish(10000);
		Status status = new Status();
		status.type = Status.Type.DoNotDisturb;
		status.message = "in a meeting";
		status.phoneState = Status.PhoneState.OnHold;
		IComputerTelephonyIntegrationAsync api = endpoint("bob");
		api.setStatus("web", status, expect(v -> api.getStatus(expect(read -> {
			assertEquals(Status.Type.DoNotDisturb, read.type);
			assertEquals("in a meeting", read.message);
			assertEquals(Status.PhoneState.OnHold, read.phoneState);
			finishTest();
		}))));
	}

}
