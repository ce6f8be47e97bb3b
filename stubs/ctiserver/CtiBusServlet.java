/*
 * Stand-in for the CTI server: serves CtiServer over the bus, a WebSocket at /eventbus. Each text
 * message {requestId, method, path, params, headers, body} is one call, its path under /api and
 * its params URL-encoded; the reply {requestId, statusCode, body} carries the JSON body of a 2xx
 * reply, or the error's message as a string.
 */
package ctiserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jetty.util.ajax.JSON;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class CtiBusServlet extends WebSocketServlet {

	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.setCreator((req, resp) -> new WebSocketAdapter() {
			@Override
			public void onWebSocketText(String message) {
				getRemote().sendStringByFuture(JSON.toString(reply(message)));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> reply(String message) {
		Map<String, Object> request = (Map<String, Object>) JSON.parse(message);
		String path = (String) request.get("path");
		Map<String, String> params = new LinkedHashMap<>();
		((Map<String, Object>) request.get("params"))
				.forEach((name, value) -> params.put(name, URLDecoder.decode((String) value, StandardCharsets.UTF_8)));
		Object body = request.get("body");

		CtiServer.Reply reply = path.startsWith("/api/")
				? CtiServer.get().handle((String) request.get("method"), path.substring(4), params,
						((Map<String, String>) request.get("headers")).get("X-BM-ApiKey"),
						body == null ? null : JSON.toString(body))
				: new CtiServer.Reply(404, "no such path: " + path);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("requestId", request.get("requestId"));
		answer.put("statusCode", reply.status);
		answer.put("body", reply.status / 100 != 2 ? reply.body : reply.body == null ? null : JSON.parse(reply.body));
		return answer;
	}

}
