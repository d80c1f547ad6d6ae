package lorbeto.blogspot.com.crynaldoFree;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the activity tests share: the clock, touches on the render view, the sounds played, and the game's fields. */
abstract class GameTestSupport {

	@SuppressWarnings("unchecked")
	static <T> T get(final Object pObject, final String pName) throws Exception {
		return (T) field(pObject, pName).get(pObject);
	}

	static void set(final Object pObject, final String pName, final Object pValue) throws Exception {
		field(pObject, pName).set(pObject, pValue);
	}

	/**
	 * Walks up the superclasses, because fields such as mRenderSurfaceView are declared in
	 * BaseGameActivity. Fails with the field name if no class has it.
	 */
	private static Field field(final Object pObject, final String pName) throws NoSuchFieldException {
		for (Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field;
			} catch (final NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(pName);
	}

	static void call(final Object pObject, final String pName) throws Exception {
		// Only methods declared on the object's own class and taking no arguments are found;
		// inherited ones are not.
		final Method method = pObject.getClass().getDeclaredMethod(pName);
		method.setAccessible(true);
		method.invoke(pObject);
	}

	static void run(final long pMillis) {
		// Advances the main looper's simulated clock by that much and runs whatever falls due.
		ShadowLooper.idleMainLooper(pMillis, TimeUnit.MILLISECONDS);
	}

	/** A touch at scene point (x, y) of the activity's camera, sent to the render view as a device would. */
	static void touch(final BaseGameActivity pActivity, final int pAction, final float pX, final float pY) throws Exception {
		final View view = get(pActivity, "mRenderSurfaceView");
		final Camera camera = pActivity.getEngine().getCamera();
		final long now = SystemClock.uptimeMillis();
		// Maps a scene point to view pixels, e.g. scene x 160 with minX 0, camera width 320 and
		// view width 640 gives pixel 320.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, (pX - camera.getMinX()) / camera.getWidth() * view.getWidth(),
				(pY - camera.getMinY()) / camera.getHeight() * view.getHeight(), 0));
		// 20 ms after each event so the game handles it before the next one.
		run(20);
	}

	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) throws Exception {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	/** What the sound and music stand-ins logged, in order: "play sfx/hit.mp3", "pause sfx/music.mid", ... */
	static List<String> played() {
		final List<String> played = new ArrayList<String>();
		// Only entries under "AndEngineAudio", rebuilt from the log on every call.
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngineAudio")) {
			played.add(item.msg);
		}
		return played;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The game as the menu leaves it: "level" and "arcade" in the "levels" preferences. */
	static ActivityController<CrynaldoActivity> startGame(final int pLevel, final boolean pArcade) {
		// commit() writes before the activity is built, so onCreate reads this level and mode.
		context().getSharedPreferences("levels", Context.MODE_PRIVATE).edit().putInt("level", pLevel).putBoolean("arcade", pArcade).commit();
		final ActivityController<CrynaldoActivity> controller = Robolectric.buildActivity(CrynaldoActivity.class).setup();
		run(100);
		return controller;
	}
}
