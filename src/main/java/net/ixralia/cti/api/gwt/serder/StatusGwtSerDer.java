/*
 * Converts a Status to and from a GWT JSON object with the keys "type", "message" and
 * "phoneState". Each field is delegated to its own serde: the two enums go through
 * StatusTypeGwtSerDer and StatusPhoneStateGwtSerDer, and the message goes through the shared
 * string serde. serialize and deserialize create the outer object, then call serializeTo or
 * deserializeTo.
 */
package net.ixralia.cti.api.gwt.serder;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.util.HashSet;
import java.util.Set;

import net.ixralia.core.commons.gwt.GwtSerDer;
import net.ixralia.core.commons.gwt.GwtSerDerUtils;
import net.ixralia.cti.api.Status;

public class StatusGwtSerDer implements GwtSerDer<Status> {

	@Override
	public Status deserialize(JSONValue value) {
		// A missing value and a non-object JSON value, such as a bare string, both give null
		// rather than an empty Status.
		if (value == null) {
			return null;
		}

		JSONObject jsonObject = value.isObject();
		if (jsonObject == null) {
			return null;
		}

		Status model = new Status();
		deserializeTo(model, jsonObject);
		return model;
	}

	/**
	 * Overwrites all three fields. A key missing from the object is fetched as null, which the
	 * enum serdes turn into a null field.
	 */
	public void deserializeTo(final Status model, JSONObject jsonObject) {
		{
			JSONValue jsType = jsonObject.get("type");
			model.type = new StatusTypeGwtSerDer().deserialize(jsType);
		}
		{
			JSONValue jsMessage = jsonObject.get("message");
			model.message = GwtSerDerUtils.STRING.deserialize(jsMessage);
		}
		{
			JSONValue jsPhoneState = jsonObject.get("phoneState");
			model.phoneState = new StatusPhoneStateGwtSerDer().deserialize(jsPhoneState);
		}
	}

	/**
	 * Keys named in forget are neither read nor assigned, so the model keeps what those fields
	 * already held. forget must not be null.
	 */
	public void deserializeTo(final Status model, JSONObject jsonObject, Set<String> forget) {
		if (!forget.contains("type")) {
			JSONValue jsType = jsonObject.get("type");
			model.type = new StatusTypeGwtSerDer().deserialize(jsType);
		}
		if (!forget.contains("message")) {
			JSONValue jsMessage = jsonObject.get("message");
			model.message = GwtSerDerUtils.STRING.deserialize(jsMessage);
		}
		if (!forget.contains("phoneState")) {
			JSONValue jsPhoneState = jsonObject.get("phoneState");
			model.phoneState = new StatusPhoneStateGwtSerDer().deserialize(jsPhoneState);
		}
	}

	@Override
	public JSONValue serialize(Status model) {
		if (model == null) {
			return null;
		}

		JSONObject jsonObject = new JSONObject();
		serializeTo(model, jsonObject);
		return jsonObject;
	}

	public void serializeTo(final Status model, JSONObject jsonObject) {
		jsonObject.put("type", new StatusTypeGwtSerDer().serialize(model.type));
		jsonObject.put("message", GwtSerDerUtils.STRING.serialize(model.message));
		jsonObject.put("phoneState", new StatusPhoneStateGwtSerDer().serialize(model.phoneState));
	}

	/**
	 * Keys named in forget are left out entirely; with forget = {"message"}, only type and
	 * phoneState are written.
	 */
	public void serializeTo(final Status model, JSONObject jsonObject, Set<String> forget) {
		if (!forget.contains("type")) {
			jsonObject.put("type", new StatusTypeGwtSerDer().serialize(model.type));
		}
		if (!forget.contains("message")) {
			jsonObject.put("message", GwtSerDerUtils.STRING.serialize(model.message));
		}
		if (!forget.contains("phoneState")) {
			jsonObject.put("phoneState", new StatusPhoneStateGwtSerDer().serialize(model.phoneState));
		}
	}

	/**
	 * Returns a fresh empty set on each call, so no property is ignored by default.
	 */
	public Set<String> propertiesToIgnore() {
		return new HashSet<String>();
	}

}
