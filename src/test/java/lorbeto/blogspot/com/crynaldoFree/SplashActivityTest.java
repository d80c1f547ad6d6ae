/*
 * Checks under Robolectric that the package's launch intent opens SplashActivity and that the
 * opening sound is logged only once the runs add up to between 1900 and 2100. It then checks that
 * MenuActivity is started, and the splash is finishing, only after a further 2000.
 */
package lorbeto.blogspot.com.crynaldoFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends GameTestSupport {

	@Test
	public void launchShowsTheSplashPlaysTheOpeningSoundAndOpensTheMenu() {
		// The launch intent is looked up from the package and not built by hand, so this also
		// fails if the launcher entry moves to another activity.
		final Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		final Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// The sound check is split at 1900 and 2100 to fix a window: a sound that comes earlier
		// fails the assertFalse, and one that comes later fails the assertTrue.
		run(1900);
		assertFalse(played().contains("play sfx/miau.mp3"));
		run(200);
		assertTrue(played().contains("play sfx/miau.mp3"));
		// No activity is started when the sound plays, so the menu must come strictly later than
		// the sound.
		assertNull(shadowOf(splash).getNextStartedActivity());

		run(2000);
		assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
