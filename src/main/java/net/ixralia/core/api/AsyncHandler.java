package net.ixralia.core.api;

/**
 * Receives the outcome of an asynchronous call: exactly one of success or failure is called.
 */
public interface AsyncHandler<T> {

	public void success(T value);

	public void failure(Throwable e);

}
