package net.ixralia.restbus.api.gwt;

import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;

/**
 * Hands a bus reply to the handler: a 2xx reply passes its body through handleResponse to
 * success; any other status, or a bus that fails, goes to failure.
 */
public abstract class AsyncHandlerAdapter<T> {

	private AsyncHandler<T> handler;

	public AsyncHandlerAdapter(AsyncHandler<T> handler) {
		this.handler = handler;
	}

	protected abstract T handleResponse(JSONValue value);

	void onReply(int statusCode, JSONValue body) {
		if (statusCode / 100 != 2) {
			handler.failure(new Exception(statusCode + " " + GwtSerDerUtils.STRING.deserialize(body)));
			return;
		}

		handler.success(handleResponse(body));
	}

	void onFailure(Throwable e) {
		handler.failure(e);
	}

}
