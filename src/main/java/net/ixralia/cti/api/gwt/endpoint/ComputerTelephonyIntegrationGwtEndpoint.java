/*
 * Implements the callback CTI API over plain HTTP with GWT's RequestBuilder. The constructor fixes
 * a user-specific base path. At call time each method prefixes that path with root and sends the
 * session id as a header. GET calls parse the JSON reply with a serializer, while Void calls
 * ignore it. Results and send errors are reported to the supplied AsyncHandler.
 */
package net.ixralia.cti.api.gwt.endpoint;

import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.List;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.EndpointRequestCallback;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.cti.api.IComputerTelephonyIntegrationAsync;
import net.ixralia.cti.api.IComputerTelephonyIntegrationPromise;
import net.ixralia.cti.api.Status;
import net.ixralia.cti.api.gwt.serder.StatusGwtSerDer;

public class ComputerTelephonyIntegrationGwtEndpoint implements IComputerTelephonyIntegrationAsync {

	/**
	 * Fixed at construction with both uids encoded as path segments. For example, uids "d1" and "u
	 * 2" give /cti/d1/u%202.
	 */
	private String baseUri;
	private String sessionId;
	/**
	 * Joined to baseUri only when each request is built, so withRoot affects requests made after
	 * it and not ones already sent.
	 */
	private String root = "/api";

	/**
	 * Expects at least two uids, the domain then the user. Fewer than two makes uids[1] throw
	 * ArrayIndexOutOfBoundsException, and any extra uids are ignored.
	 */
	public ComputerTelephonyIntegrationGwtEndpoint(String sessionId, String... uids) {
		String reqUri = "/cti/{domainUid}/{userUid}";
		this.sessionId = sessionId;
		this.baseUri = reqUri.replace("{domainUid}", URL.encodePathSegment(uids[0]))
				.replace("{userUid}", URL.encodePathSegment(uids[1]));
	}

	public ComputerTelephonyIntegrationGwtEndpoint withRoot(String root) {
		this.root = root;
		return this;
	}

	public void dial(String _number, final AsyncHandler<Void> handler) {
		String body = null;
		String url = baseUri + "/dial";
		// The query starts with ? and each parameter is appended with a leading &. With the
		// default root, dial("123") therefore posts to /api/cti/{domain}/{user}/dial?&number=123.
		String query = "?";

		// Concatenating with "" turns the value into text before encoding, so a null number is
		// sent as the text null.
		query += "&number=" + URL.encodeQueryString("" + _number);
		url += query;

		RequestBuilder rb = new RequestBuilder(RequestBuilder.POST, root + url);
		// Every request this class builds carries the session id in this header.
		rb.setHeader("X-BM-ApiKey", sessionId);

		rb.setRequestData(body);
		rb.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {

				// Void calls ignore the reply JSON and report null to the handler.
				return null;
			}
		});
		try {
			// A RequestException thrown while sending is handed to handler.failure, so the caller
			// never sees it as a thrown exception.
			rb.send();
		} catch (RequestException re) {
			handler.failure(re);
		}
	}

	public void forward(String _uuid, String _phoneNumber, final AsyncHandler<Void> handler) {
		String body = null;
		String special = "/forward/{uuid}";
		// Encoding as a path segment keeps characters such as / inside the uuid segment instead of
		// splitting the path.
		special = special.replace("{uuid}", URL.encodePathSegment("" + _uuid));
		String url = baseUri + special;
		String query = "?";

		query += "&phoneNumber=" + URL.encodeQueryString("" + _phoneNumber);
		url += query;

		RequestBuilder rb = new RequestBuilder(RequestBuilder.POST, root + url);
		rb.setHeader("X-BM-ApiKey", sessionId);

		rb.setRequestData(body);
		rb.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {

				return null;
			}
		});
		try {
			rb.send();
		} catch (RequestException re) {
			handler.failure(re);
		}
	}

	public void getStatus(final AsyncHandler<Status> handler) {
		String body = null;
		String url = baseUri + "/status";
		String query = "?";

		// With no parameters, the URL ends in a bare ?.
		url += query;

		RequestBuilder rb = new RequestBuilder(RequestBuilder.GET, root + url);
		rb.setHeader("X-BM-ApiKey", sessionId);
		// Asks for JSON, which the callback passes to the Status deserializer.
		rb.setHeader("Accept", "application/json");
		rb.setRequestData(body);
		rb.setCallback(new EndpointRequestCallback<Status>(handler) {
			@Override
			protected Status handleResponse(JSONValue value) {

				return new StatusGwtSerDer().deserialize(value);
			}
		});
		try {
			rb.send();
		} catch (RequestException re) {
			handler.failure(re);
		}
	}

	public void getUserEmails(final AsyncHandler<List<String>> handler) {
		String body = null;
		String url = baseUri + "/users";
		String query = "?";

		url += query;

		RequestBuilder rb = new RequestBuilder(RequestBuilder.GET, root + url);
		rb.setHeader("X-BM-ApiKey", sessionId);
		rb.setHeader("Accept", "application/json");
		rb.setRequestData(body);
		rb.setCallback(new EndpointRequestCallback<List<String>>(handler) {
			@Override
			protected List<String> handleResponse(JSONValue value) {

				// Reads the reply as a JSON array and decodes each element with the STRING element
				// serializer.
				return new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).deserialize(value);
			}
		});
		try {
			rb.send();
		} catch (RequestException re) {
			handler.failure(re);
		}
	}

	public void setStatus(String _component, Status _status, final AsyncHandler<Void> handler) {
		String body = null;
		String special = "/status/{component}";
		special = special.replace("{component}", URL.encodePathSegment("" + _component));
		String url = baseUri + special;
		String query = "?";

		url += query;

		RequestBuilder rb = new RequestBuilder(RequestBuilder.POST, root + url);
		rb.setHeader("X-BM-ApiKey", sessionId);
		// The status is sent as JSON text. If the serializer returns null, body stays null and the
		// POST carries no data.
		JSONValue v = new StatusGwtSerDer().serialize(_status);
		if (v != null) {
			body = v.toString();
		}

		rb.setRequestData(body);
		rb.setCallback(new EndpointRequestCallback<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {

				return null;
			}
		});
		try {
			rb.send();
		} catch (RequestException re) {
			handler.failure(re);
		}
	}

	public IComputerTelephonyIntegrationPromise promiseApi() {
		// The adapter calls back into this endpoint, so promise calls share its root and session
		// id.
		return new ComputerTelephonyIntegrationEndpointPromise(this);
	}

}
