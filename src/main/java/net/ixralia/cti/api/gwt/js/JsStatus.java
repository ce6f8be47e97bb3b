/*
 * Overlays a JavaScript object that carries a status's type, message and phone state, so GWT code
 * can read and write those three properties directly. create() returns an empty object literal, so
 * each property stays unset until its setter runs.
 */
package net.ixralia.cti.api.gwt.js;

import com.google.gwt.core.client.JavaScriptObject;

public class JsStatus extends JavaScriptObject {
	protected JsStatus() {
	}

	public final native JsStatusType getType() /*-{
		return this.type;
	}-*/;

	public final native void setType(JsStatusType type) /*-{
		this.type = type;
	}-*/;

	public final native String getMessage() /*-{
		return this.message;
	}-*/;

	public final native void setMessage(String message) /*-{
		this.message = message;
	}-*/;

	public final native JsStatusPhoneState getPhoneState() /*-{
		return this.phoneState;
	}-*/;

	public final native void setPhoneState(JsStatusPhoneState phoneState) /*-{
		this.phoneState = phoneState;
	}-*/;

	public static native JsStatus create() /*-{
		return {};
	}-*/;
}
