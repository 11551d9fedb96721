/*
 * Runs each task at once on the calling thread, so the work finishes before execute returns.
 */
package profile;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
	@Override public final void execute(final Runnable command) { command.run(); }

	public DirectExecutor() {
		super();
	}
}
