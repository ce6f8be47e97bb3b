package net.ixralia.core.commons.gwt;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.api.AsyncHandler;

/**
 * Hands an HTTP reply to the handler: a 2xx reply passes its parsed body (null when empty) through
 * handleResponse to success; any other status, or a request that fails, goes to failure.
 */
public abstract class EndpointRequestCallback<T> implements RequestCallback {

	private AsyncHandler<T> handler;

	public EndpointRequestCallback(AsyncHandler<T> handler) {
		this.handler = handler;
	}

	protected abstract T handleResponse(JSONValue value);

	@Override
	public void onResponseReceived(Request request, Response response) {
		String text = response.getText();
		if (response.getStatusCode() / 100 != 2) {
			handler.failure(new Exception(response.getStatusCode() + " " + text));
			return;
		}

		JSONValue value = text == null || text.isEmpty() ? null : JSONParser.parseStrict(text);
		handler.success(handleResponse(value));
	}

	@Override
	public void onError(Request request, Throwable exception) {
		handler.failure(exception);
	}

}
