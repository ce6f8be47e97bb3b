/*
 * Checks StatusGwtSerDer and the Status overlays without a server. deserialize gives null for a
 * null or non-object value. serializeTo leaves out the keys in the set it is given, and
 * deserializeTo leaves the fields of those keys untouched. The overlays carry a constant's name as
 * value and give null for a null constant, and a new JsStatus reads a null type and message.
 */
package net.ixralia.cti.api.gwt;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.junit.client.GWTTestCase;

import java.util.Collections;

import net.ixralia.cti.api.Status;
import net.ixralia.cti.api.gwt.js.JsStatus;
import net.ixralia.cti.api.gwt.js.JsStatusPhoneState;
import net.ixralia.cti.api.gwt.js.JsStatusType;
import net.ixralia.cti.api.gwt.serder.StatusGwtSerDer;

/**
 * Status to and from JSON, and as JavaScript objects.
 */
public class StatusGwtTest extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "net.ixralia.CtiTest";
	}

	public void testNoObjectGivesNoStatus() {
		assertNull(new StatusGwtSerDer().deserialize(null));
		// A JSON string is not an object, so it also gives null rather than an exception.
		assertNull(new StatusGwtSerDer().deserialize(new JSONString("Available")));
	}

	public void testSerializeToLeavesOutForgottenKeys() {
		Status status = new Status();
		status.type = Status.Type.Busy;
		status.message = "on a call";
		status.phoneState = Status.PhoneState.Ringing;
		JSONObject json = new JSONObject();
		new StatusGwtSerDer().serializeTo(status, json, Collections.singleton("message"));
		// message is set but is in the given set, so only type and phoneState appear, in that
		// order.
		assertEquals("{\"type\":\"Busy\", \"phoneState\":\"Ringing\"}", json.toString());
	}

	public void testDeserializeToKeepsForgottenFields() {
		Status status = new Status();
		status.message = "kept";
		JSONObject json = JSONParser.parseStrict("{\"type\":\"Offline\",\"message\":\"read\"}").isObject();
		new StatusGwtSerDer().deserializeTo(status, json, Collections.singleton("message"));
		assertEquals(Status.Type.Offline, status.type);
		// message is in the set, so the JSON's "read" is skipped and the earlier value stays.
		assertEquals("kept", status.message);
		assertNull(status.phoneState);
	}

	public void testJsOverlays() {
		assertEquals("DoNotDisturb", JsStatusType.create(Status.Type.DoNotDisturb).value());
		assertEquals("OnHold", JsStatusPhoneState.create(Status.PhoneState.OnHold).value());
		assertNull(JsStatusType.create(null));
		JsStatus status = JsStatus.create();
		assertNull(status.getType());
		assertNull(status.getMessage());
	}

}
