package net.ixralia.cti.api;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The CTI calls of one user, each answered through the future it returns.
 */
public interface IComputerTelephonyIntegrationPromise {

	public CompletableFuture<Void> dial(String _number);

	public CompletableFuture<Void> forward(String _uuid, String _phoneNumber);

	public CompletableFuture<Status> getStatus();

	public CompletableFuture<List<String>> getUserEmails();

	public CompletableFuture<Void> setStatus(String _component, Status _status);

}
