/*
 * Runs profile installation in three stages through one Runnable type. Stage 0 posts stage 1 to
 * the main looper after a randomized delay, stage 1 starts a one-thread pool, and stage 2 calls
 * ProfileInstallerCore.install on that pool's thread with a DirectExecutor. As a result, install
 * starts at least five seconds after stage 0 and off the main thread.
 */
package profile;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import diagnostics.DiagnosticsSink;

public final class InstallerTask implements Runnable {
	public final Context context;
	public final int stage;

	@Override public final void run() {
		switch (this.stage) {
			case 0:
				final Handler handler;
				// Messages of an asynchronous handler are not held back by sync barriers; this
				// kind of handler is only available from API 28.
				if (Build.VERSION.SDK_INT >= 28) {
					handler = AsyncHandlers.createAsync(Looper.getMainLooper());
				} else {
					handler = new Handler(Looper.getMainLooper());
				}
				// Math.max(1000, 1) is 1000, so the total delay falls between 5000 and 5999 ms.
				int distribution = (new Random()).nextInt(Math.max(1000, 1));
				handler.postDelayed(new InstallerTask(this.context, 1), 5000 + distribution);
				break;
			case 1:
				// There are no core threads, one thread at most, a keep-alive of zero and an
				// unbounded queue, so one worker runs the task and the pool then lets it end.
				final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
				executor.execute(new InstallerTask(this.context, 2));
				break;
			// Stage 2 and any other stage value land here.
			default:
				final DirectExecutor directExecutor = new DirectExecutor();
				final DiagnosticsSink diagnosticsSink = ProfileInstallerCore.DIAGNOSTICS;
				ProfileInstallerCore.install(this.context, directExecutor, diagnosticsSink, false);
		}
	}

	public InstallerTask(final Context context, final int stage) { super(); this.stage = stage; this.context = context; }
	/**
	 * The entry point used by the initializer always starts at stage 0.
	 */
	public InstallerTask(final ProfileInstallerInitializer initializer, final Context context) { super(); this.stage = 0; this.context = context; }
}
