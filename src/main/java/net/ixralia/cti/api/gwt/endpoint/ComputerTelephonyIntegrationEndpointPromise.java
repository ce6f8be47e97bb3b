/*
 * Adapts a callback-style CTI client into one whose calls each return a CompletableFuture. Every
 * method follows the same path: it creates an incomplete future, wraps it in a handler, starts the
 * matching call on impl with that handler, and returns the future at once. A success or failure
 * later reported to the handler completes the future normally or exceptionally.
 */
package net.ixralia.cti.api.gwt.endpoint;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.ixralia.core.api.AsyncHandler;
import net.ixralia.cti.api.IComputerTelephonyIntegrationAsync;
import net.ixralia.cti.api.IComputerTelephonyIntegrationPromise;
import net.ixralia.cti.api.Status;

public class ComputerTelephonyIntegrationEndpointPromise implements IComputerTelephonyIntegrationPromise {

	/**
	 * Every method delegates to this callback API. The adapter holds no other state, so one
	 * instance can serve any number of concurrent calls.
	 */
	private IComputerTelephonyIntegrationAsync impl;

	public ComputerTelephonyIntegrationEndpointPromise(IComputerTelephonyIntegrationAsync impl) {
		this.impl = impl;
	}

	@Override
	public CompletableFuture<Void> dial(String _number) {
		// If impl invokes the handler before returning, the future comes back to the caller
		// already completed.
		CompletableFuture<Void> future = new CompletableFuture<>();
		AsyncHandler<Void> handler = new AsyncHandler<Void>() {

			@Override
			public void success(Void v) {
				// A CompletableFuture takes only its first completion, so a second handler call
				// leaves the returned future unchanged.
				future.complete(v);
			}

			@Override
			public void failure(Throwable e) {
				future.completeExceptionally(e);
			}
		};

		impl.dial(_number, handler);
		return future;
	}

	@Override
	public CompletableFuture<Void> forward(String _uuid, String _phoneNumber) {
		CompletableFuture<Void> future = new CompletableFuture<>();
		AsyncHandler<Void> handler = new AsyncHandler<Void>() {

			@Override
			public void success(Void v) {
				future.complete(v);
			}

			@Override
			public void failure(Throwable e) {
				future.completeExceptionally(e);
			}
		};

		impl.forward(_uuid, _phoneNumber, handler);
		return future;
	}

	@Override
	public CompletableFuture<Status> getStatus() {
		CompletableFuture<Status> future = new CompletableFuture<>();
		AsyncHandler<Status> handler = new AsyncHandler<Status>() {

			@Override
			public void success(Status v) {
				future.complete(v);
			}

			@Override
			public void failure(Throwable e) {
				future.completeExceptionally(e);
			}
		};

		// Failures given to the handler surface through the future, for example via join, get or
		// exceptionally, rather than as an exception thrown from this method.
		impl.getStatus(handler);
		return future;
	}

	@Override
	public CompletableFuture<List<String>> getUserEmails() {
		CompletableFuture<List<String>> future = new CompletableFuture<>();
		AsyncHandler<List<String>> handler = new AsyncHandler<List<String>>() {

			@Override
			public void success(List<String> v) {
				future.complete(v);
			}

			@Override
			public void failure(Throwable e) {
				future.completeExceptionally(e);
			}
		};

		impl.getUserEmails(handler);
		return future;
	}

	@Override
	public CompletableFuture<Void> setStatus(String _component, Status _status) {
		CompletableFuture<Void> future = new CompletableFuture<>();
		AsyncHandler<Void> handler = new AsyncHandler<Void>() {

			@Override
			public void success(Void v) {
				future.complete(v);
			}

			@Override
			public void failure(Throwable e) {
				future.completeExceptionally(e);
			}
		};

		impl.setStatus(_component, _status, handler);
		return future;
	}

}
