/*
 * GWT emulation of java.util.concurrent.CompletableFuture, which GWT does not emulate, with the
 * members this library and its callers use. A browser runs one thread and cannot block: join and
 * get on a future that has not completed throw instead of waiting, and whenComplete and
 * exceptionally run their function when the future completes.
 */
package java.util.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CompletableFuture<T> {

	private boolean done;
	private T value;
	private Throwable error;
	private List<Runnable> dependents = new ArrayList<>();

	public boolean complete(T value) {
		return finish(value, null);
	}

	public boolean completeExceptionally(Throwable ex) {
		return finish(null, ex);
	}

	public T join() {
		if (error != null) {
			throw error instanceof CompletionException ? (CompletionException) error : new CompletionException(error);
		}
		return result();
	}

	public T get() throws InterruptedException, ExecutionException {
		if (error != null) {
			throw new ExecutionException(error);
		}
		return result();
	}

	public CompletableFuture<T> whenComplete(BiConsumer<? super T, ? super Throwable> action) {
		CompletableFuture<T> next = new CompletableFuture<>();
		then(() -> {
			try {
				action.accept(value, error);
			} catch (RuntimeException e) {
				next.finish(null, error == null ? e : error);
				return;
			}
			next.finish(value, error);
		});
		return next;
	}

	public CompletableFuture<T> exceptionally(Function<Throwable, ? extends T> fn) {
		CompletableFuture<T> next = new CompletableFuture<>();
		then(() -> {
			if (error == null) {
				next.finish(value, null);
				return;
			}
			try {
				next.finish(fn.apply(error), null);
			} catch (RuntimeException e) {
				next.finish(null, e);
			}
		});
		return next;
	}

	private T result() {
		if (!done) {
			throw new IllegalStateException("not completed yet, and a browser cannot wait for it");
		}
		return value;
	}

	private void then(Runnable dependent) {
		if (done) {
			dependent.run();
		} else {
			dependents.add(dependent);
		}
	}

	private boolean finish(T value, Throwable error) {
		if (done) {
			return false;
		}
		done = true;
		this.value = value;
		this.error = error;
		for (Runnable dependent : dependents) {
			dependent.run();
		}
		dependents.clear();
		return true;
	}

}
