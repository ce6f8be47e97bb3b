package net.ixralia.cti.api;

/**
 * A user's CTI status: what the user shows to others, an optional message and the state of the
 * phone.
 */
public class Status {

	public enum Type {
		DoNotDisturb, Available, Busy, Offline
	}

	public enum PhoneState {
		Unknown, Available, DoNotDisturb, Ringing, Busy, OnHold
	}

	public Type type;
	public String message;
	public PhoneState phoneState;

}
