package lorbeto.blogspot.com.crynaldoFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: starts the manifest's launcher activity as a device would, lets the clock run, and follows each
 * startActivity to the next screen, printing each screen as it comes up. Not part of the test run; the README
 * names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Read from the system property launcher.seconds, default 10. Each second is ten 100 ms looper
	 * steps.
	 */
	private static final int SECONDS = Integer.getInteger("launcher.seconds", 10);

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityController<? extends Activity> screen = this.show(launch);
		for (int i = 0; i < SECONDS * 10; i++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			// getNextStartedActivity consumes the intent, so each start is followed only once.
			final Intent next = shadowOf(screen.get()).getNextStartedActivity();
			if (next != null) {
				// The old screen is paused and stopped but never destroyed.
				screen.pause().stop();
				screen = this.show(next);
			}
		}
	}

	private ActivityController<? extends Activity> show(final Intent pIntent) throws ClassNotFoundException {
		// The class name comes from the intent's component, so the intent must name an explicit
		// component.
		final Class<? extends Activity> screen = Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class);
		final ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, pIntent).setup();
		System.out.println("SCREEN: " + screen.getSimpleName() + " is up");
		return controller;
	}
}
