/*
 * Converts a Status.PhoneState to a JSON string holding the constant's name, so OnHold becomes
 * "OnHold", and reads it back through the shared enum helper. A null value or model gives null in
 * either direction.
 */
package net.ixralia.cti.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.cti.api.Status;

public class StatusPhoneStateGwtSerDer implements GwtSerDer<Status.PhoneState> {

	@Override
	public Status.PhoneState deserialize(JSONValue value) {
		if (value == null) {
			return null;
		}

		return GwtSerDerUtils.deserializeEnum(Status.PhoneState.class, value);
	}

	/**
	 * Does nothing, as does serializeTo: the state travels as a single JSON string, not as fields
	 * of an object.
	 */
	public void deserializeTo(final Status.PhoneState model, JSONObject jsonObject) {
	}

	@Override
	public JSONValue serialize(Status.PhoneState model) {
		if (model == null) {
			return null;
		}

		return new JSONString(model.name());
	}

	public void serializeTo(final Status.PhoneState model, JSONObject jsonObject) {
	}

}
