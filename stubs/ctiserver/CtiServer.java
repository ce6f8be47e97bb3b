/*
 * Stand-in for the CTI server, which commands a telephone system and is not to be had here. It
 * keeps each user's status and forwards in memory and answers the calls under
 * /cti/{domainUid}/{userUid} from that state; CtiHttpServlet serves it over HTTP and CtiBusServlet
 * over the bus, both to this one state. Its users come from users.txt beside it.
 */
package ctiserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.util.ajax.JSON;

import net.ixralia.cti.api.Status;

public class CtiServer {

	/**
	 * A reply: the status code, then the JSON body of a 2xx reply (null for none) or the error's
	 * message.
	 */
	public static class Reply {
		public final int status;
		public final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private static final CtiServer SERVER = new CtiServer();

	/** domainUid to the uids of its users, each to its email. */
	private Map<String, Map<String, String>> domains = new HashMap<>();
	/** domainUid/userUid to the status as JSON fields. */
	private Map<String, Map<String, Object>> statuses = new HashMap<>();
	/** domainUid/userUid/uuid to the number it forwards to. */
	private Map<String, String> forwards = new HashMap<>();

	public static CtiServer get() {
		return SERVER;
	}

	private CtiServer() {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				CtiServer.class.getResourceAsStream("users.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] user = line.trim().split("\\s+");
				if (user.length == 3 && !line.startsWith("#")) {
					domains.computeIfAbsent(user[0], d -> new LinkedHashMap<>()).put(user[1], user[2]);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Answers one call and prints it as a line. path is the part after the API root, its segments
	 * still URL-encoded; params are decoded.
	 */
	public synchronized Reply handle(String method, String path, Map<String, String> params, String apiKey,
			String body) {
		Reply reply = answer(method, path, params, apiKey, body);
		System.out.println(method + " " + path + " " + params + " " + reply.status);
		return reply;
	}

	private Reply answer(String method, String path, Map<String, String> params, String apiKey, String body) {
		if (apiKey == null || apiKey.isEmpty()) {
			return new Reply(401, "no X-BM-ApiKey");
		}

		List<String> segments = new ArrayList<>();
		for (String segment : path.split("/")) {
			if (!segment.isEmpty()) {
				segments.add(URLDecoder.decode(segment, StandardCharsets.UTF_8));
			}
		}
		if (segments.size() < 4 || segments.size() > 5 || !segments.get(0).equals("cti")) {
			return new Reply(404, "no such call: " + path);
		}
		Map<String, String> users = domains.get(segments.get(1));
		if (users == null || !users.containsKey(segments.get(2))) {
			return new Reply(404, "no such user: " + segments.get(2) + "@" + segments.get(1));
		}

		String user = segments.get(1) + "/" + segments.get(2);
		String call = method + " " + segments.get(3) + (segments.size() == 5 ? "/" : "");
		Map<String, Object> status = statuses.computeIfAbsent(user, u -> new LinkedHashMap<>(Map.of("type",
				Status.Type.Available.name(), "phoneState", Status.PhoneState.Available.name())));
		switch (call) {
		case "GET status":
			return new Reply(200, JSON.toString(status));
		case "GET users":
			return new Reply(200, JSON.toString(users.values()));
		case "POST dial":
			if (isEmpty(params.get("number"))) {
				return new Reply(400, "no number to dial");
			}
			status.put("phoneState", Status.PhoneState.Busy.name());
			return new Reply(200, null);
		case "POST forward/":
			if (isEmpty(params.get("phoneNumber"))) {
				return new Reply(400, "no phoneNumber to forward to");
			}
			forwards.put(user + "/" + segments.get(4), params.get("phoneNumber"));
			return new Reply(200, null);
		case "POST status/":
			Map<String, Object> next = parseStatus(body);
			if (next == null) {
				return new Reply(400, "not a status: " + body);
			}
			statuses.put(user, next);
			return new Reply(200, null);
		default:
			return new Reply(404, "no such call: " + method + " " + path);
		}
	}

	/**
	 * The status that body holds, or null when it is not a JSON object of a type, a message and a
	 * phone state, each a string or missing.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> parseStatus(String body) {
		try {
			Map<String, Object> status = new LinkedHashMap<>((Map<String, Object>) JSON.parse(body));
			if (status.get("type") != null) {
				Status.Type.valueOf((String) status.get("type"));
			}
			if (status.get("phoneState") != null) {
				Status.PhoneState.valueOf((String) status.get("phoneState"));
			}
			for (Object value : status.values()) {
				if (value != null && !(value instanceof String)) {
					return null;
				}
			}
			return status;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

}
