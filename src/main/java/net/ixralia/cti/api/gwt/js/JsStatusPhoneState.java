/*
 * Represents a phone state in JavaScript as a plain string overlaid as a JavaScript object, with
 * one factory per state that returns that state's name. create() maps a Status.PhoneState constant
 * to the factory of the same name, so Busy becomes "Busy". value() reads the string back.
 */
package net.ixralia.cti.api.gwt.js;

import com.google.gwt.core.client.JavaScriptObject;

import net.ixralia.cti.api.Status;

public class JsStatusPhoneState extends JavaScriptObject {
	protected JsStatusPhoneState() {
	}

	public final native String value() /*-{
		return this;
	}-*/;

	public static final native JsStatusPhoneState Unknown() /*-{
		return "Unknown";
	}-*/;

	public static final native JsStatusPhoneState Available() /*-{
		return "Available";
	}-*/;

	public static final native JsStatusPhoneState DoNotDisturb() /*-{
		return "DoNotDisturb";
	}-*/;

	public static final native JsStatusPhoneState Ringing() /*-{
		return "Ringing";
	}-*/;

	public static final native JsStatusPhoneState Busy() /*-{
		return "Busy";
	}-*/;

	public static final native JsStatusPhoneState OnHold() /*-{
		return "OnHold";
	}-*/;

	/**
	 * A null model gives null, and the default branch also gives null for any constant without a
	 * matching factory.
	 */
	public static final JsStatusPhoneState create(Status.PhoneState model) {
		if (model == null) {
			return null;
		}

		switch (model) {
		case Unknown:
			return Unknown();
		case Available:
			return Available();
		case DoNotDisturb:
			return DoNotDisturb();
		case Ringing:
			return Ringing();
		case Busy:
			return Busy();
		case OnHold:
			return OnHold();
		default:
			return null;
		}
	}

}
