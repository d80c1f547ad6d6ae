/*
 * Robolectric tests for the menu activity. Each test opens the menu, lets 600 ms of clock finish
 * the slide-in, taps at scene points, and checks the sprites, the "levels" keys written and the
 * activity started. Entries in the "scores" preferences decide which records, locks and stars the
 * amateur and pro screens show.
 */
package lorbeto.blogspot.com.crynaldoFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lorbeto.blogspot.com.crynaldoFree.Objects.MenuButton;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends GameTestSupport {

	private static SharedPreferences scores() {
		return context().getSharedPreferences("scores", Context.MODE_PRIVATE);
	}

	private static SharedPreferences levels() {
		return context().getSharedPreferences("levels", Context.MODE_PRIVATE);
	}

	private static ActivityController<MenuActivity> openMenu() {
		final ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		run(600);
		return controller;
	}

	private static void openAmateur(final MenuActivity pMenu) throws Exception {
		// (150, 200) opens the amateur screen and (150, 330) the pro screen; 600 ms covers each
		// slide.
		tap(pMenu, 150, 200);
		run(600);
	}

	private static void openPro(final MenuActivity pMenu) throws Exception {
		tap(pMenu, 150, 330);
		run(600);
	}

	/** The centre of pro cell n, on the 5-column grid of 59 x 60 cells that starts at (10, 15). */
	private static void tapProCell(final MenuActivity pMenu, final int pCell) throws Exception {
		// Cell n is in column n % 5 and row n / 5, with columns 60 px apart and rows 64 px apart,
		// and the tap lands 30 px into it. Cell 7, for one, is column 2 and row 1, tapped at (160,
		// 109).
		tap(pMenu, 10 + (pCell % 5) * 60 + 30, 15 + (pCell / 5) * 64 + 30);
		run(200);
	}

	@Test
	public void mainMenuSlidesInAndPlaysMusicUntilPaused() throws Exception {
		final ActivityController<MenuActivity> controller = openMenu();
		final MenuButton[] buttons = get(controller.get(), "mButtonSprite");
		// After the slide-in the first two buttons rest at x 46 and 3 and the title at y 2.
		// Pausing the menu pauses the music, so the last audio log line is that pause.
		assertEquals(46, buttons[0].getX(), 0.01);
		assertEquals(3, buttons[1].getX(), 0.01);
		assertEquals(2, ((Sprite) get(controller.get(), "mTitleMenuSprite")).getY(), 0.01);
		assertTrue(played().contains("play sfx/music.mid"));

		controller.pause();
		assertEquals("pause sfx/music.mid", played().get(played().size() - 1));
	}

	@Test
	public void amateurShowsTheRecordsAfterTheSlideAndBackReturns() throws Exception {
		scores().edit().putInt("amateur_4", 7).commit();
		final MenuActivity menu = openMenu().get();
		final ChangeableText[] records = get(menu, "mAmateurScoreText");
		final MenuButton[] buttons = get(menu, "mButtonSprite");

		tap(menu, 150, 200);
		run(200);
		// 200 ms into the slide the records are still hidden. By 600 ms the amateur panel is at x
		// 25 and all 12 show, with the stored 7 in slot 4 and 0 elsewhere.
		assertFalse(records[4].isVisible());
		run(400);
		assertEquals(25, ((Sprite) get(menu, "mAmateurMenuSprite")).getX(), 0.01);
		for (int i = 0; i < 12; i++) {
			assertTrue(records[i].isVisible());
			assertEquals(i == 4 ? "7" : "0", records[i].getText());
		}
		assertTrue(played().contains("play sfx/button.mp3"));

		// The back button at (260, 430) hides the records and brings the main buttons back, the
		// third resting at x -82.
		tap(menu, 260, 430);
		run(600);
		assertFalse(records[4].isVisible());
		assertEquals(46, buttons[0].getX(), 0.01);
		assertEquals(-82, buttons[2].getX(), 0.01);
	}

	@Test
	public void proShowsLocksAndStarsFromTheScores() throws Exception {
		scores().edit().putInt("pro_0", 2).putInt("pro_1", 0).commit();
		final MenuActivity menu = openMenu().get();
		openPro(menu);
		final Sprite[] locks = get(menu, "mLockMenuSprite");
		final Sprite[] stars = get(menu, "mStarMenuSprite");

		// pro_0 and pro_1 are stored, so cells 0 to 2 are open and cell 3 onward is locked: a
		// stored score, even 0, opens the next cell. With pro_0 at 2, the first two star sprites
		// show and the third does not.
		assertFalse(locks[0].isVisible());
		assertFalse(locks[1].isVisible());
		assertFalse(locks[2].isVisible());
		assertTrue(locks[3].isVisible());
		assertTrue(locks[29].isVisible());
		assertTrue(stars[0].isVisible());
		assertTrue(stars[1].isVisible());
		assertFalse(stars[2].isVisible());
		assertFalse(stars[3].isVisible());
	}

	@Test
	public void aTapOnAnAmateurCellStartsThatLevel() throws Exception {
		final MenuActivity menu = openMenu().get();
		openAmateur(menu);
		// A tap at (100, 440) starts nothing; (120, 230) then starts the game with level 7 in
		// amateur mode.
		tap(menu, 100, 440);
		run(200);
		assertNull(shadowOf(menu).getNextStartedActivity());

		tap(menu, 120, 230);
		run(200);

		final Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(CrynaldoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, levels().getInt("level", -1));
		assertFalse(levels().getBoolean("arcade", true));
	}

	@Test
	public void aLockedProCellDoesNothingAndAnOpenOneStartsItsLevel() throws Exception {
		scores().edit().putInt("pro_0", 1).putInt("pro_29", 1).commit();
		final MenuActivity menu = openMenu().get();
		openPro(menu);

		// pro_1 is absent, so cell 2 stays locked even with pro_29 stored. Neither it nor the tap
		// at (40, 420) starts a game or writes a level; cell 1 is open because pro_0 is stored.
		tapProCell(menu, 2);
		tap(menu, 40, 420);
		run(200);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(levels().contains("level"));

		tapProCell(menu, 1);
		assertEquals(CrynaldoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, levels().getInt("level", -1));
		assertTrue(levels().getBoolean("arcade", false));
	}

	@Test
	public void proCellZeroIsAlwaysOpenAndAZeroStarScoreOpensTheNextCell() throws Exception {
		scores().edit().putInt("pro_16", 0).commit();
		final MenuActivity menu = openMenu().get();
		openPro(menu);

		// Cell 0 opens with nothing stored. Its intent is taken off the queue so the later check
		// sees only the next start.
		tapProCell(menu, 0);
		assertEquals(0, levels().getInt("level", -1));
		shadowOf(menu).getNextStartedActivity();

		// (158, 265) is cell 17: column (158 - 10) / 60 = 2 and row (265 - 15) / 64 = 3, so 3 × 5
		// + 2. It is open because pro_16 is stored, even though it is 0.
		tap(menu, 158, 265);
		run(200);
		assertEquals(17, levels().getInt("level", -1));
		assertTrue(shadowOf(menu).getNextStartedActivity() != null);
	}

	@Test
	public void backFromTheGameReReadsTheScores() throws Exception {
		final ActivityController<MenuActivity> controller = openMenu();
		openAmateur(controller.get());
		// The score is written while the menu is stopped; restart and resume re-read it, so slot 0
		// shows 9.
		controller.pause().stop();
		scores().edit().putInt("amateur_0", 9).commit();

		controller.restart().resume();
		run(100);
		final ChangeableText[] records = get(controller.get(), "mAmateurScoreText");
		assertEquals("9", records[0].getText());
	}
}
