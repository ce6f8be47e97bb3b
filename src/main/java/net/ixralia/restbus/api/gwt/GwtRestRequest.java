/*
 * Holds one REST call in the form the bus sends it. create fills in the method, path, params and
 * body, and puts the session id into the headers. toJson then builds the JSON object for one
 * message, using the request id the caller passes in. Params and headers become JSON objects of
 * string values, and a null body becomes a JSON null rather than a missing key.
 */
package net.ixralia.restbus.api.gwt;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONNull;
import com.google.gwt.json.client.JSONNumber;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

import java.util.HashMap;
import java.util.Map;

/**
 * One REST call as sent over the bus: method, path, URL-encoded params, headers and a JSON body.
 */
public class GwtRestRequest {

	private String method;
	private String path;
	private Map<String, String> params;
	/**
	 * getHeaders returns this map itself, so a header a caller adds after create goes out with the
	 * next toJson.
	 */
	private Map<String, String> headers = new HashMap<>();
	private JavaScriptObject body;

	/**
	 * The session id travels as the X-BM-ApiKey header, as it does over HTTP.
	 */
	public static GwtRestRequest create(String sessionId, String method, String path, Map<String, String> params,
			JavaScriptObject body) {
		GwtRestRequest req = new GwtRestRequest();
		req.method = method;
		req.path = path;
		req.params = params;
		req.body = body;
		req.headers.put("X-BM-ApiKey", sessionId);
		return req;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	JSONObject toJson(int requestId) {
		JSONObject json = new JSONObject();
		json.put("requestId", new JSONNumber(requestId));
		json.put("method", new JSONString(method));
		json.put("path", new JSONString(path));
		json.put("params", toJson(params));
		json.put("headers", toJson(headers));
		json.put("body", body == null ? JSONNull.getInstance() : new JSONObject(body));
		return json;
	}

	private static JSONObject toJson(Map<String, String> map) {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> e : map.entrySet()) {
			json.put(e.getKey(), new JSONString(e.getValue()));
		}
		return json;
	}

}
