package net.ixralia.restbus.api.gwt;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page's bus: one WebSocket to the host page's base URL plus "eventbus", opened on first use.
 * Each request goes as one JSON text message and its reply comes back under the same request id;
 * messages sent before the socket opens wait for it. A socket that fails or closes fails the
 * requests still waiting, and the next request opens a new one.
 */
public class RestBusImpl {

	private static RestBusImpl bus;

	private JavaScriptObject socket;
	private boolean open;
	private int lastRequestId;
	private List<String> unsent = new ArrayList<>();
	private Map<Integer, AsyncHandlerAdapter<?>> waiting = new HashMap<>();

	public static RestBusImpl get() {
		if (bus == null) {
			bus = new RestBusImpl();
		}
		return bus;
	}

	public <T> void sendMessage(GwtRestRequest request, AsyncHandlerAdapter<T> adapter) {
		int requestId = ++lastRequestId;
		waiting.put(requestId, adapter);
		String message = request.toJson(requestId).toString();
		if (open) {
			send(socket, message);
			return;
		}

		unsent.add(message);
		if (socket == null) {
			// http becomes ws and https wss
			socket = connect(GWT.getHostPageBaseURL().replaceFirst("^http", "ws") + "eventbus");
		}
	}

	private void onOpen() {
		open = true;
		for (String message : unsent) {
			send(socket, message);
		}
		unsent.clear();
	}

	private void onMessage(String text) {
		JSONObject reply = JSONParser.parseStrict(text).isObject();
		int requestId = (int) reply.get("requestId").isNumber().doubleValue();
		AsyncHandlerAdapter<?> adapter = waiting.remove(requestId);
		if (adapter != null) {
			adapter.onReply((int) reply.get("statusCode").isNumber().doubleValue(), reply.get("body"));
		}
	}

	private void onClose(int code) {
		socket = null;
		open = false;
		unsent.clear();
		List<AsyncHandlerAdapter<?>> failed = new ArrayList<>(waiting.values());
		waiting.clear();
		for (AsyncHandlerAdapter<?> adapter : failed) {
			adapter.onFailure(new Exception("bus closed: " + code));
		}
	}

	private native JavaScriptObject connect(String url) /*-{
		var self = this;
		var ws = new $wnd.WebSocket(url);
		ws.onopen = $entry(function() {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onOpen()();
		});
		ws.onmessage = $entry(function(e) {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onMessage(Ljava/lang/String;)(e.data);
		});
		ws.onclose = $entry(function(e) {
			self.@net.ixralia.restbus.api.gwt.RestBusImpl::onClose(I)(e.code);
		});
		return ws;
	}-*/;

	private static native void send(JavaScriptObject ws, String message) /*-{
		ws.send(message);
	}-*/;

}
