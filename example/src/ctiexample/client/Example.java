package ctiexample.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Window;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.cti.api.IComputerTelephonyIntegrationPromise;
import net.ixralia.cti.api.Status;
import net.ixralia.cti.api.gwt.endpoint.ComputerTelephonyIntegrationGwtEndpoint;
import net.ixralia.cti.api.gwt.endpoint.ComputerTelephonyIntegrationSockJsEndpoint;

/**
 * Makes the five calls over HTTP with handlers and over the bus with promises, taking its inputs
 * from the page's URL, and adds one line to the page a reply.
 */
public class Example implements EntryPoint {

	/** The component that sets the status, and the call that is forwarded. */
	private static final String COMPONENT = "example";

	private static final Function<Void, String> DONE = v -> "done";
	private static final Function<Status, String> STATUS = s -> s.type + ", " + s.phoneState + ", " + s.message;
	private static final Function<List<String>, String> EMAILS = emails -> String.join(", ", emails);

	@Override
	public void onModuleLoad() {
		String session = param("session", "example-session");
		String domain = param("domain", "example.org");
		String user = param("user", "alice");
		String number = param("number", "");
		String forwardTo = param("forwardTo", "");
		Status status = new Status();
		String type = param("type", "");
		status.type = type.isEmpty() ? null : Status.Type.valueOf(type);
		String phoneState = param("phoneState", "");
		status.phoneState = phoneState.isEmpty() ? null : Status.PhoneState.valueOf(phoneState);
		status.message = param("message", null);

		ComputerTelephonyIntegrationGwtEndpoint http = new ComputerTelephonyIntegrationGwtEndpoint(session, domain,
				user);
		IComputerTelephonyIntegrationPromise bus = new ComputerTelephonyIntegrationSockJsEndpoint(session, domain,
				user).promiseApi();
		// The status is read before this load changes it, so it shows what an earlier load left.
		http.getStatus(handler("HTTP getStatus", STATUS, () -> show(bus.getStatus(),
				handler("bus promise getStatus", STATUS, () -> {
					http.dial(number, handler("HTTP dial", DONE, null));
					http.forward(COMPONENT, forwardTo, handler("HTTP forward", DONE, null));
					http.getUserEmails(handler("HTTP getUserEmails", EMAILS, null));
					http.setStatus(COMPONENT, status, handler("HTTP setStatus", DONE, null));

					show(bus.dial(number), handler("bus promise dial", DONE, null));
					show(bus.forward(COMPONENT, forwardTo), handler("bus promise forward", DONE, null));
					show(bus.getUserEmails(), handler("bus promise getUserEmails", EMAILS, null));
					show(bus.setStatus(COMPONENT, status), handler("bus promise setStatus", DONE, null));
				}))));
	}

	private static String param(String name, String defaultValue) {
		String value = Window.Location.getParameter(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * A handler that adds the call and its result, or its failure's message, as a line, then runs
	 * next unless it is null.
	 */
	private static <T> AsyncHandler<T> handler(String call, Function<T, String> result, Runnable next) {
		return new AsyncHandler<T>() {
			@Override
			public void success(T value) {
				line(call + ": " + result.apply(value), next);
			}

			@Override
			public void failure(Throwable e) {
				line(call + ": failed: " + e.getMessage(), next);
			}
		};
	}

	private static <T> void show(CompletableFuture<T> future, AsyncHandler<T> handler) {
		future.whenComplete((value, e) -> {
			if (e == null) {
				handler.success(value);
			} else {
				handler.failure(e);
			}
		});
	}

	private static void line(String text, Runnable next) {
		Element line = Document.get().createDivElement();
		line.setInnerText(text);
		Document.get().getBody().appendChild(line);
		if (next != null) {
			next.run();
		}
	}

}
