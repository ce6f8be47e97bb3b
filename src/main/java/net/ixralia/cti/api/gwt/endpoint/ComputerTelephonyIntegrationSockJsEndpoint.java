/*
 * Implements the same callback CTI API as the HTTP endpoint, but sends each call as a
 * GwtRestRequest through the shared RestBusImpl instance. Paths are built the same way from the
 * constructor's uids and the current rootUri. Query parameters travel in a map instead of being
 * appended to the URL, and bodies travel as JavaScript objects. An AsyncHandlerAdapter per call
 * turns the reply JSON into the handler's result.
 */
package net.ixralia.cti.api.gwt.endpoint;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.cti.api.IComputerTelephonyIntegrationAsync;
import net.ixralia.cti.api.IComputerTelephonyIntegrationPromise;
import net.ixralia.cti.api.Status;
import net.ixralia.cti.api.gwt.serder.StatusGwtSerDer;
import net.ixralia.restbus.api.gwt.AsyncHandlerAdapter;
import net.ixralia.restbus.api.gwt.GwtRestRequest;
import net.ixralia.restbus.api.gwt.RestBusImpl;

public class ComputerTelephonyIntegrationSockJsEndpoint implements IComputerTelephonyIntegrationAsync {

	/**
	 * Read each time a request is built, so withRoot changes only later calls.
	 */
	private String rootUri = "/api";
	private String baseUri;
	private String sessionId;

	/**
	 * uids[0] is the domain and uids[1] the user. Fewer than two uids throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ComputerTelephonyIntegrationSockJsEndpoint(String sessionId, String... uids) {
		String reqUri = "/cti/{domainUid}/{userUid}";
		this.sessionId = sessionId;
		this.baseUri = reqUri.replace("{domainUid}", URL.encodePathSegment(uids[0]))
				.replace("{userUid}", URL.encodePathSegment(uids[1]));
	}

	public ComputerTelephonyIntegrationSockJsEndpoint withRoot(String rootUri) {
		this.rootUri = rootUri;
		return this;
	}

	public void dial(String _number, final AsyncHandler<Void> handler) {
		String url = baseUri + "/dial";
		Map<String, String> queryParams = new HashMap<>();

		// The value is stored already encoded for a query string, and concatenating with "" makes
		// a null number the text null.
		queryParams.put("number", URL.encodeQueryString("" + _number));

		// The last argument is the body, which is null for calls that send none.
		GwtRestRequest req = GwtRestRequest.create(sessionId, "POST", rootUri + url, queryParams, null);

		// Unlike the HTTP endpoint, nothing here catches an exception from sending.
		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {

				// The reply JSON is ignored, and the handler receives null.
				return null;
			}
		});
	}

	public void forward(String _uuid, String _phoneNumber, final AsyncHandler<Void> handler) {
		String special = "/forward/{uuid}";
		special = special.replace("{uuid}", URL.encodePathSegment("" + _uuid));
		String url = baseUri + special;
		Map<String, String> queryParams = new HashMap<>();

		queryParams.put("phoneNumber", URL.encodeQueryString("" + _phoneNumber));

		GwtRestRequest req = GwtRestRequest.create(sessionId, "POST", rootUri + url, queryParams, null);

		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {

				return null;
			}
		});
	}

	public void getStatus(final AsyncHandler<Status> handler) {
		String url = baseUri + "/status";
		Map<String, String> queryParams = new HashMap<>();

		GwtRestRequest req = GwtRestRequest.create(sessionId, "GET", rootUri + url, queryParams, null);
		// Accept is added by changing the request's header map after create and before the request
		// is sent.
		req.getHeaders().put("Accept", "application/json");
		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<Status>(handler) {
			@Override
			protected Status handleResponse(JSONValue value) {

				// A new StatusGwtSerDer per reply turns the JSON into a Status.
				return new StatusGwtSerDer().deserialize(value);
			}
		});
	}

	public void getUserEmails(final AsyncHandler<List<String>> handler) {
		String url = baseUri + "/users";
		Map<String, String> queryParams = new HashMap<>();

		GwtRestRequest req = GwtRestRequest.create(sessionId, "GET", rootUri + url, queryParams, null);
		req.getHeaders().put("Accept", "application/json");
		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<List<String>>(handler) {
			@Override
			protected List<String> handleResponse(JSONValue value) {

				// Decodes a JSON array into a list, reading each element with the STRING
				// serializer.
				return new GwtSerDerUtils.ListSerDer<String>(GwtSerDerUtils.STRING).deserialize(value);
			}
		});
	}

	public void setStatus(String _component, Status _status, final AsyncHandler<Void> handler) {
		String special = "/status/{component}";
		special = special.replace("{component}", URL.encodePathSegment("" + _component));
		String url = baseUri + special;
		Map<String, String> queryParams = new HashMap<>();

		JavaScriptObject bodyParam = null;
		JSONValue v = new StatusGwtSerDer().serialize(_status);
		// The body must be a JavaScriptObject, so the serialized status has to be a JSON object,
		// since isObject() yields null for any other JSON value. A null serialization leaves
		// bodyParam null, and no body is sent.
		if (v != null) {
			bodyParam = v.isObject().getJavaScriptObject();
		}
		GwtRestRequest req = GwtRestRequest.create(sessionId, "POST", rootUri + url, queryParams, bodyParam);

		RestBusImpl.get().sendMessage(req, new AsyncHandlerAdapter<Void>(handler) {
			@Override
			protected Void handleResponse(JSONValue value) {

				return null;
			}
		});
	}

	public IComputerTelephonyIntegrationPromise promiseApi() {
		// The adapter routes every promise call back through this bus endpoint.
		return new ComputerTelephonyIntegrationEndpointPromise(this);
	}

}
