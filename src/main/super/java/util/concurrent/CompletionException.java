/*
 * GWT emulation of java.util.concurrent.CompletionException, which GWT does not emulate: thrown
 * by CompletableFuture.join for a future that completed exceptionally.
 */
package java.util.concurrent;

public class CompletionException extends RuntimeException {

	public CompletionException(Throwable cause) {
		super(cause);
	}

}
