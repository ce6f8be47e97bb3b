/*
 * Represents a status type in JavaScript as a string overlaid as a JavaScript object, with one
 * factory per type that returns its name. create() turns a Status.Type constant into the matching
 * string, so Offline becomes "Offline", and value() hands it back as a Java String.
 */
package net.ixralia.cti.api.gwt.js;

import com.google.gwt.core.client.JavaScriptObject;

import net.ixralia.cti.api.Status;

public class JsStatusType extends JavaScriptObject {
	protected JsStatusType() {
	}

	public final native String value() /*-{
		return this;
	}-*/;

	public static final native JsStatusType DoNotDisturb() /*-{
		return "DoNotDisturb";
	}-*/;

	public static final native JsStatusType Available() /*-{
		return "Available";
	}-*/;

	public static final native JsStatusType Busy() /*-{
		return "Busy";
	}-*/;

	public static final native JsStatusType Offline() /*-{
		return "Offline";
	}-*/;

	/**
	 * A null model yields null, as does the default branch for a constant with no factory.
	 */
	public static final JsStatusType create(Status.Type model) {
		if (model == null) {
			return null;
		}

		switch (model) {
		case DoNotDisturb:
			return DoNotDisturb();
		case Available:
			return Available();
		case Busy:
			return Busy();
		case Offline:
			return Offline();
		default:
			return null;
		}
	}

}
