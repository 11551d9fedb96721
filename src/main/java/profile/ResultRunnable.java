/*
 * Carries one result code and its data to the owning ProfileWriter's callback, so the call can run
 * on whichever thread that writer's executor uses.
 */
package profile;

import java.io.Serializable;

public final class ResultRunnable implements Runnable {
	public final ProfileWriter owner;
	public final int code;
	public final Serializable data;

	@Override public final void run() { this.owner.callback.resultReceived(this.code, this.data); }

	public ResultRunnable(final ProfileWriter owner, final int code, final Serializable data) {
		super();
		this.owner = owner;
		this.code = code;
		this.data = data;
	}
}
