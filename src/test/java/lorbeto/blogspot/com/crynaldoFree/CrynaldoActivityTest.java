/*
 * Robolectric tests that drive the game activity from its first frame to its end dialogs. Each
 * test writes a level and a mode through startGame and advances the main looper clock with run. It
 * taps or drags at scene points, then reads private fields by reflection to check balls, lives,
 * score, bonuses, gravity and sprites. Results go to the "scores" preferences under keys such as
 * "pro_0" and "amateur_3", which tests preset and read back. Sounds are checked in the
 * AndEngineAudio log that played() collects.
 */
package lorbeto.blogspot.com.crynaldoFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import lorbeto.blogspot.com.crynaldoFree.Objects.Ball;
import lorbeto.blogspot.com.crynaldoFree.Objects.Bonus;
import lorbeto.blogspot.com.crynaldoFree.Objects.Coin;
import lorbeto.blogspot.com.crynaldoFree.Objects.LifeCounter;
import lorbeto.blogspot.com.crynaldoFree.Objects.Player;
import lorbeto.blogspot.com.crynaldoFree.Objects.Score;
import lorbeto.blogspot.com.crynaldoFree.Objects.Ship;
import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;

@RunWith(RobolectricTestRunner.class)
public class CrynaldoActivityTest extends GameTestSupport {

	/**
	 * Shared preferences where the game keeps pro stars as "pro_<level>" and amateur records as
	 * "amateur_<level>".
	 */
	private static SharedPreferences scores() {
		return context().getSharedPreferences("scores", Context.MODE_PRIVATE);
	}

	/** The tap that starts play, then time for the first ball to come in. */
	private static void tapToStart(final CrynaldoActivity pGame) throws Exception {
		// (160, 100) is a scene point: touch maps it through the camera to view pixels.
		tap(pGame, 160, 100);
		run(300);
	}

	private static List<Ball> balls(final CrynaldoActivity pGame) throws Exception {
		return get(pGame, "mCurrentBallList");
	}

	/**
	 * The counter holds 18 at the start of the levels tested here, as the restart checks show;
	 * removeEnergy takes one without any ball being lost.
	 */
	private static LifeCounter lives(final CrynaldoActivity pGame) throws Exception {
		return get(pGame, "mLifeCounter");
	}

	private static Player player(final CrynaldoActivity pGame) throws Exception {
		return get(pGame, "mPlayerCrynaldo");
	}

	/** Runs the game until a ball is lost, and fails if none is within the time. */
	private static void runUntilABallIsLost(final CrynaldoActivity pGame) throws Exception {
		final int before = lives(pGame).getRemainingEnergy();
		// Polls in 100 ms steps for at most 300 steps, so up to 30 s of game clock, and stops as
		// soon as the energy changes.
		for (int i = 0; i < 300 && lives(pGame).getRemainingEnergy() == before; i++) {
			run(100);
		}
		// Exactly one life must be gone, so a run that skipped past two losses fails as well.
		assertEquals(before - 1, lives(pGame).getRemainingEnergy());
	}

	/** Takes the lives down to none, then plays until the next lost ball ends the game and its dialogs are in. */
	private static void loseEveryLife(final CrynaldoActivity pGame) throws Exception {
		// 18 removals take the counter from 18 to 0 without ending play, since removeEnergy
		// reports the end only on the loss past the last icon; the next lost ball takes it to -1
		// and ends the game.
		for (int i = 0; i < 18; i++) {
			lives(pGame).removeEnergy();
		}
		runUntilABallIsLost(pGame);
		// 1100 ms lets the end dialogs slide to their resting places before tests read their
		// positions.
		run(1100);
	}

	/** A bonus of the given type, falling onto the player as a ship would drop it. */
	private static void catchBonus(final CrynaldoActivity pGame, final int pType) throws Exception {
		final TextureRegion[] regions = get(pGame, "mBonusTextureRegion");
		final List<Bonus>[] pools = get(pGame, "mBonusSprite");
		// Built with the game's own texture region for that type and added to the game's pool for
		// that type, so the game's catch check finds it as if a ship had dropped it.
		final Bonus bonus = new Bonus(player(pGame).getX(), player(pGame).getY(), 32, 32, regions[pType], pType);
		bonus.activate();
		pools[pType].add(bonus);
		// 50 ms gives the game an update in which to see the catch.
		run(50);
	}

	private static float gravity(final CrynaldoActivity pGame) throws Exception {
		// Only the vertical component is read; the gravity bonuses shift it away from
		// SensorManager.GRAVITY_EARTH.
		return ((PhysicsWorld) get(pGame, "mPhysicsWorld")).getGravity().y;
	}

	@Test
	public void gameStartBuildsTheLevelAndWaitsForATap() throws Exception {
		// Arcade level 3 builds 15 coins and background 5, and its start sprite waits at x 40.
		final CrynaldoActivity game = startGame(3, true).get();
		assertEquals(15, ((Coin[]) get(game, "mCoinSprite")).length);
		assertEquals(5, (int) (Integer) get(game, "mBackgroundIndex"));
		final Sprite start = get(game, "mStartSprite");
		assertEquals(40, start.getX(), 0.01);

		// Two seconds with no tap: play must not begin on its own, so there is no ball and no
		// whistle.
		run(2000);
		assertTrue(balls(game).isEmpty());
		assertFalse(played().contains("play sfx/whistle.mp3"));

		tapToStart(game);
		assertTrue(played().contains("play sfx/whistle.mp3"));
		assertEquals(1, balls(game).size());
		assertEquals(50, balls(game).get(0).getWidth(), 0.01);
		run(1000);
		// One second after the tap the start sprite has slid past the scene's right edge at 320.
		assertTrue(start.getX() > 320);
	}

	@Test
	public void aBallBouncesOffThePlayerScoresAboveTheHeadAndALostOneCostsALife() throws Exception {
		// Amateur level 0.
		final CrynaldoActivity game = startGame(0, false).get();
		tapToStart(game);
		final Ball first = balls(game).get(0);
		final float y = first.getY();
		// 200 ms after the start the first ball has moved down, as y grows downward.
		run(200);
		assertTrue(first.getY() > y);

		runUntilABallIsLost(game);
		assertTrue(played().contains("play sfx/hit.mp3"));
		final int record = get(game, "mHeadHitsCounterMax");
		assertTrue(record > 0);
		// The score is ten times the best head-hit run: a record of 4, say, leaves a score of 40.
		// The record also shows as text.
		assertEquals(10 * record, ((Score) get(game, "mScore")).getScore());
		assertEquals(String.valueOf(record), ((ChangeableText) get(game, "mHeadHitsCounterText")).getText());
		assertTrue(played().contains("play sfx/wow.mp3"));

		// 300 ms after the loss a replacement ball is in play, still above the top of the scene,
		// so its y is negative.
		run(300);
		assertEquals(1, balls(game).size());
		assertTrue(balls(game).get(0).getY() < 0);
	}

	@Test
	public void dragSlidesThePlayerTapJumpsAndTiltMovesHim() throws Exception {
		// An accelerometer is added to the shadow sensor manager before the game starts, so the
		// game has one to register its listener on.
		final SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		final ShadowSensorManager shadowSensors = shadowOf(sensors);
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final CrynaldoActivity game = startGame(20, false).get();
		tapToStart(game);
		// 1.5 s more lets the player settle before his y is taken as the ground line.
		run(1500);
		final Player player = player(game);
		final float ground = player.getY();

		// A press at x 140 and seven moves to x 250 drag the player: after a second he is past x
		// 200 and still within 10 px of the ground.
		touch(game, MotionEvent.ACTION_DOWN, 140, 300);
		for (int i = 0; i < 7; i++) {
			touch(game, MotionEvent.ACTION_MOVE, 250, 300);
		}
		run(1000);
		assertTrue(player.getX() > 200);
		assertEquals(ground, player.getY(), 10);
		// Releasing ends the drag, so the mouse joint field is null again, and press, move and
		// release did not count as a jump.
		touch(game, MotionEvent.ACTION_UP, 250, 300);
		assertNull(get(game, "mCrynaldoMouseJoint"));
		assertFalse(played().contains("play sfx/jump.mp3"));

		// A tap at (100, 100), away from the dragged player, makes him jump: the jump sound plays
		// and within 200 ms he is over 20 px above the ground.
		tap(game, 100, 100);
		assertTrue(played().contains("play sfx/jump.mp3"));
		run(200);
		assertTrue(player.getY() < ground - 20);
		run(2000);

		final float x = player.getX();
		final Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// An accelerometer reading of x = -2, with z = 9.8 for a device lying flat, goes to the
		// game's listener. 300 ms later the player is over 50 px further right, so a negative x
		// tilt pushes him right.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { -2, 0, 9.8f }).setTimestamp(1).build());
		run(300);
		assertTrue(player.getX() > x + 50);
	}

	@Test
	public void collectingEveryCoinWinsAndSavesTheStars() throws Exception {
		// A stored 1 star for pro level 0, which the win below must raise.
		scores().edit().putInt("pro_0", 1).commit();
		final CrynaldoActivity game = startGame(0, true).get();
		tapToStart(game);
		final Ball ball = balls(game).get(0);
		// Each coin is first put 30 px left of the ball, which must not collect it, then 39 px
		// right and 9 px down of it, which must. 20 ms gives the game an update to test each
		// position.
		for (final Coin coin : (Coin[]) get(game, "mCoinSprite")) {
			coin.setPosition(ball.getX() - 30, ball.getY());
			run(20);
			assertFalse(coin.isCollected());
			coin.setPosition(ball.getX() + 39, ball.getY() + 9);
			run(20);
			assertTrue(coin.isCollected());
		}
		assertEquals(5000, ((Score) get(game, "mScore")).getScore());
		assertTrue(played().contains("play sfx/pot.mp3"));
		assertTrue(played().contains("play sfx/win.mp3"));

		run(1100);
		// The success dialog rests centred: (320 - 238) / 2 = 41. A win with all lives left gives
		// three stars, which replace the stored 1 and light the third star sprite.
		assertEquals((320 - 238) / 2, ((Sprite) get(game, "mSuccessSprite")).getX(), 0.01);
		assertEquals(3, scores().getInt("pro_0", -1));
		assertTrue(((Sprite[]) get(game, "mStarSprite"))[2].isVisible());
		assertTrue(balls(game).isEmpty());
	}

	@Test
	public void aShipCrossesAndDropsABonusThatThePlayerCatches() throws Exception {
		// Arcade level 29. mGen is reseeded before the tap, so the game's random choices follow
		// the same sequence on every run.
		final CrynaldoActivity game = startGame(29, true).get();
		set(game, "mGen", new Random(7));
		tapToStart(game);
		final List<Bonus>[] pools = get(game, "mBonusSprite");
		Bonus dropped = null;
		// Waits in 50 ms steps, up to 45 s of clock, until any bonus pool is non-empty; the inner
		// loop keeps the first bonus of the last non-empty pool.
		for (int i = 0; i < 900 && dropped == null; i++) {
			run(50);
			for (final List<Bonus> pool : pools) {
				dropped = pool.isEmpty() ? dropped : pool.get(0);
			}
		}
		assertTrue(dropped.isActive());
		boolean flown = false;
		// At least one ship must have left x -66.
		for (final Ship ship : (Ship[]) get(game, "mShip")) {
			flown |= ship.getX() != -66;
		}
		assertTrue(flown);
		// The dropped bonus falls: its y grows between two checks 500 ms apart.
		run(500);
		final float y = dropped.getY();
		run(500);
		assertTrue(dropped.getY() > y);

		// Moving the bonus onto the player lets the next update count a catch, which deactivates
		// it and plays the bonus sound.
		dropped.setPosition(player(game).getX(), player(game).getY());
		run(20);
		assertFalse(dropped.isActive());
		assertTrue(played().contains("play sfx/bonus.mp3"));
	}

	@Test
	public void eachBonusTypeHasItsEffect() throws Exception {
		final CrynaldoActivity game = startGame(0, false).get();
		tapToStart(game);
		final Ball ball = balls(game).get(0);

		// An extra ball: the list holds two after 200 ms.
		catchBonus(game, GlobalOptions.BONUS_EXTRA_BALL);
		run(200);
		assertEquals(2, balls(game).size());
		// Grow scales the first ball by 1.5 over the next 600 ms and shrink then scales it by
		// 0.75: 1.5 × 0.75 = 1.125.
		catchBonus(game, GlobalOptions.BONUS_GROW_BALL);
		run(600);
		assertEquals(1.5f, ball.getScaleX(), 0.001);
		catchBonus(game, GlobalOptions.BONUS_SHRINK_BALL);
		run(600);
		assertEquals(1.125f, ball.getScaleX(), 0.001);
		// More gravity adds 5 and less gravity takes 2, so one of each leaves GRAVITY_EARTH + 3.
		catchBonus(game, GlobalOptions.BONUS_MORE_GRAVITY);
		assertEquals(SensorManager.GRAVITY_EARTH + 5, gravity(game), 0.001);
		catchBonus(game, GlobalOptions.BONUS_LESS_GRAVITY);
		assertEquals(SensorManager.GRAVITY_EARTH + 3, gravity(game), 0.001);
		// From 18, losing a life gives 17 and an extra life gives 18 back; a second extra life
		// leaves 18, because the counter stops at its maximum.
		catchBonus(game, GlobalOptions.BONUS_LOSE_LIFE);
		assertEquals(17, lives(game).getRemainingEnergy());
		catchBonus(game, GlobalOptions.BONUS_EXTRA_LIFE);
		assertEquals(18, lives(game).getRemainingEnergy());
		catchBonus(game, GlobalOptions.BONUS_EXTRA_LIFE);
		assertEquals(18, lives(game).getRemainingEnergy());
	}

	@Test
	public void gravityBonusesStayWithinTheirBounds() throws Exception {
		final CrynaldoActivity game = startGame(0, false).get();
		tapToStart(game);
		// Four more-gravity catches stop at +15, three steps of 5, so the fourth has no effect.
		for (int i = 0; i < 4; i++) {
			catchBonus(game, GlobalOptions.BONUS_MORE_GRAVITY);
		}
		assertEquals(SensorManager.GRAVITY_EARTH + 15, gravity(game), 0.001);
		// resetGravity puts gravity back to GRAVITY_EARTH; three less-gravity catches then stop at
		// -4, two steps of 2.
		call(game, "resetGravity");
		for (int i = 0; i < 3; i++) {
			catchBonus(game, GlobalOptions.BONUS_LESS_GRAVITY);
		}
		assertEquals(SensorManager.GRAVITY_EARTH - 4, gravity(game), 0.001);
	}

	@Test
	public void losingEveryLifeInProFailsAndATapRestarts() throws Exception {
		final CrynaldoActivity game = startGame(0, true).get();
		tapToStart(game);
		loseEveryLife(game);
		final Sprite failed = get(game, "mFailedSprite");
		// The failed dialog centres at (320 - 256) / 2 = 32 and the reload button rests at x 120.
		// No balls remain, and a lost pro game writes no pro_0.
		assertEquals((320 - 256) / 2, failed.getX(), 0.01);
		assertEquals(120, ((Sprite) get(game, "mReloadSprite")).getX(), 0.01);
		assertTrue(balls(game).isEmpty());
		assertFalse(scores().contains("pro_0"));

		// The next tap restarts play: lives are back at 18, one ball is in, and within a second
		// the failed dialog has slid past x 320.
		tapToStart(game);
		assertEquals(18, lives(game).getRemainingEnergy());
		assertEquals(1, balls(game).size());
		run(1000);
		assertTrue(failed.getX() > 320);
	}

	@Test
	public void losingEveryLifeInAmateurShowsTheResultAndSavesTheRecord() throws Exception {
		// Amateur level 3: losing every life saves the best head-hit run as amateur_3 and shows
		// the success dialog with the record text; the restart tap hides that text again.
		final CrynaldoActivity game = startGame(3, false).get();
		tapToStart(game);
		loseEveryLife(game);
		final int record = get(game, "mHeadHitsCounterMax");
		assertEquals(record, scores().getInt("amateur_3", -1));
		assertEquals((320 - 238) / 2, ((Sprite) get(game, "mSuccessSprite")).getX(), 0.01);
		assertTrue(((ChangeableText) get(game, "mScoreBallHitsMaxText")).isVisible());

		tapToStart(game);
		assertEquals(18, lives(game).getRemainingEnergy());
		assertFalse(((ChangeableText) get(game, "mScoreBallHitsMaxText")).isVisible());
	}

	@Test
	public void proStarsComeFromLivesLeftAndAreSavedOnlyWhenNotLower() throws Exception {
		// showAndSaveFinalScore is called directly, with no play, so only the lives left decide
		// the stars.
		final CrynaldoActivity game = startGame(4, true).get();
		final Sprite[] stars = get(game, "mStarSprite");
		scores().edit().putInt("pro_4", 2).commit();
		// Six removals leave 12 of 18 lives, worth one star: only the first star sprite shows, and
		// the stored 2 stays because 1 is lower.
		for (int i = 0; i < 6; i++) {
			lives(game).removeEnergy();
		}
		call(game, "showAndSaveFinalScore");
		assertEquals(2, scores().getInt("pro_4", -1));
		assertTrue(stars[0].isVisible());
		assertFalse(stars[1].isVisible());

		// With 0 stored, the same one-star result is higher and replaces it.
		scores().edit().putInt("pro_4", 0).commit();
		call(game, "showAndSaveFinalScore");
		assertEquals(1, scores().getInt("pro_4", -1));

		// Four more removals leave 8 lives, worth no stars. With no key stored, 0 is still
		// written, and the remaining-balls text reads 8.
		for (int i = 0; i < 4; i++) {
			lives(game).removeEnergy();
		}
		scores().edit().remove("pro_4").commit();
		call(game, "showAndSaveFinalScore");
		assertEquals(0, scores().getInt("pro_4", -1));
		assertEquals("8", ((ChangeableText) get(game, "mScoreRemainBallText")).getText());
	}

	@Test
	public void anAmateurRecordIsSavedWhenMatchedOrBeaten() throws Exception {
		final CrynaldoActivity game = startGame(5, false).get();
		final Sprite[] stars = get(game, "mStarSprite");
		// Amateur level 5 with a stored record of 6 and a best run of 5: the stored value stays
		// and no star shows.
		scores().edit().putInt("amateur_5", 6).commit();
		set(game, "mHeadHitsCounterMax", 5);
		call(game, "showAndSaveFinalScore");
		assertEquals(6, scores().getInt("amateur_5", -1));
		assertFalse(stars[0].isVisible());

		set(game, "mHeadHitsCounter", 6);
		// With the running counter set to 6 the shown result is 6, equal to the stored 6, which
		// stays 6 while the third star lights up.
		call(game, "showAndSaveFinalScore");
		assertEquals(6, scores().getInt("amateur_5", -1));
		assertTrue(stars[2].isVisible());
		assertEquals("6", ((ChangeableText) get(game, "mScoreBallHitsMaxText")).getText());
	}

	@Test
	public void theCameraFollowsAHighBallAndTheSceneryFollows() throws Exception {
		final CrynaldoActivity game = startGame(0, false).get();
		tapToStart(game);
		final Ball ball = balls(game).get(0);
		final Sprite arrow = get(player(game), "mArrowSprite");
		// 300 ms after the start the ball's shadow is visible at the ball's x, and the player's
		// arrow sprite is hidden.
		run(300);
		assertTrue(ball.getShadow().isVisible());
		assertEquals(ball.getX(), ball.getShadow().getX(), 0.01);
		assertFalse(arrow.isVisible());

		// An upward velocity of 40 sends the ball above y -150 within 300 ms. The camera's top
		// edge follows it to within 30 px, and the arrow appears.
		ball.getBody().setLinearVelocity(0, -40);
		run(300);
		assertTrue(ball.getY() < -150);
		assertEquals(ball.getY(), game.getEngine().getCamera().getMinY(), 30);
		assertTrue(arrow.isVisible());

		final Object parallax = get(game, "mParallax");
		final Sprite ground = get(parallax, "mGroundSprite");
		// The parallax ground moves against the player: at player x 160 it sits at -104, and each
		// pixel he moves right shifts it 0.6 px left; player x 200 gives 0.6 × -40 - 104 = -128.
		assertEquals(0.6f * (160 - player(game).getX()) - 104, ground.getX(), 0.01);
	}

	@Test
	public void pauseStopsTheGameAndReleasesTheWakeLockAndTheSensor() throws Exception {
		final SensorManager sensors = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final ActivityController<CrynaldoActivity> controller = startGame(0, false);
		final CrynaldoActivity game = controller.get();
		tapToStart(game);
		// While play runs, a wake lock is held and one accelerometer listener is registered.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, shadowOf(sensors).getListeners().size());

		// Pausing releases the lock, unregisters the listener and freezes the ball: its y is
		// unchanged after a second of clock.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		final float y = balls(game).get(0).getY();
		run(1000);
		assertEquals(y, balls(game).get(0).getY(), 0.001);

		// Resuming takes the lock and registers the listener again, and the ball moves again.
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, shadowOf(sensors).getListeners().size());
		run(300);
		assertNotEquals(y, balls(game).get(0).getY(), 0.001);
	}

	@Test
	public void everyLevelOfBothModesLoadsItsAssets() throws Exception {
		// Each of the 30 pro and 12 amateur levels is started and torn down in turn. An empty log
		// under AndEngine's Debug.TAG means none of them logged anything there while loading.
		for (int level = 0; level < 30; level++) {
			startGame(level, true).pause().stop().destroy();
		}
		for (int level = 0; level < 12; level++) {
			startGame(level, false).pause().stop().destroy();
		}
		assertTrue(ShadowLog.getLogsForTag(Debug.TAG).isEmpty());
	}

	@Test
	public void levelSetupFollowsTheModeAndTheLevel() throws Exception {
		final CrynaldoActivity game = startGame(0, true).get();
		final SharedPreferences levels = context().getSharedPreferences("levels", Context.MODE_PRIVATE);

		// loadSavedOptions re-reads the "levels" preferences on the running game, so each block
		// changes the keys and checks what is derived from them.
		levels.edit().putInt("level", 2).putBoolean("arcade", true).commit();
		game.loadSavedOptions();
		assertEquals(3, (int) (Integer) get(game, "mBackgroundSkyIndex"));
		assertEquals(3, (int) (Integer) get(game, "mBackgroundParallaxLayers"));
		assertEquals(15, (int) (Integer) get(game, "mCoinsTotalNumber"));
		assertEquals(50, (int) (Integer) get(game, "mBallSize"));

		// Arcade level 29 has 49 coins and a ball size of 10.
		levels.edit().putInt("level", 29).commit();
		game.loadSavedOptions();
		assertEquals(49, (int) (Integer) get(game, "mCoinsTotalNumber"));
		assertEquals(10, (int) (Integer) get(game, "mBallSize"));

		// Amateur level 11: no coins, ball size 15 and five starting balls; its sky index is only
		// checked to lie between 1 and 3.
		levels.edit().putInt("level", 11).putBoolean("arcade", false).commit();
		game.loadSavedOptions();
		assertEquals(0, (int) (Integer) get(game, "mCoinsTotalNumber"));
		assertEquals(15, (int) (Integer) get(game, "mBallSize"));
		assertEquals(5, (int) (Integer) get(game, "mInitialNumberOfBalls"));
		final int sky = get(game, "mBackgroundSkyIndex");
		assertTrue(sky >= 1 && sky <= 3);

		// With both keys removed the defaults give arcade mode with 5 coins.
		levels.edit().remove("level").remove("arcade").commit();
		game.loadSavedOptions();
		assertTrue((Boolean) get(game, "mGameModeArcade"));
		assertEquals(5, (int) (Integer) get(game, "mCoinsTotalNumber"));
	}
}
