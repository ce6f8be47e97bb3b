/*
 * Converts a Status.Type to a JSON string of its constant name, so Available becomes "Available",
 * and reads it back through the shared enum helper. A null value or model yields null.
 */
package net.ixralia.cti.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.cti.api.Status;

public class StatusTypeGwtSerDer implements GwtSerDer<Status.Type> {

	@Override
	public Status.Type deserialize(JSONValue value) {
		if (value == null) {
			return null;
		}

		return GwtSerDerUtils.deserializeEnum(Status.Type.class, value);
	}

	/**
	 * Does nothing, as does serializeTo: the type is a single JSON string with no object fields to
	 * fill.
	 */
	public void deserializeTo(final Status.Type model, JSONObject jsonObject) {
	}

	@Override
	public JSONValue serialize(Status.Type model) {
		if (model == null) {
			return null;
		}

		return new JSONString(model.name());
	}

	public void serializeTo(final Status.Type model, JSONObject jsonObject) {
	}

}
