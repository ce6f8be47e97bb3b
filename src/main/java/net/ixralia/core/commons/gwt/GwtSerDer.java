package net.ixralia.core.commons.gwt;

import com.google.gwt.json.client.JSONValue;

/**
 * Converts a T to and from a GWT JSON value.
 */
public interface GwtSerDer<T> {

	public T deserialize(JSONValue value);

	public JSONValue serialize(T model);

}
