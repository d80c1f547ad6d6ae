package lorbeto.blogspot.com.crynaldoFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

	static Object get(Object o, String name) throws Exception {
		Class<?> c = o.getClass();
		while (c != null) {
			try { Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { c = c.getSuperclass(); }
		}
		throw new NoSuchFieldException(name);
	}

	static void run(long ms) { ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS); }

	static void touch(BaseGameActivity a, int action, float x, float y) throws Exception {
		View v = (View) get(a, "mRenderSurfaceView");
		Camera c = a.getEngine().getCamera();
		float px = (x - c.getMinX()) / c.getWidth() * v.getWidth();
		float py = (y - c.getMinY()) / c.getHeight() * v.getHeight();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, py, 0));
	}

	@Test
	public void explore() throws Exception {
		ShadowLog.stream = System.out;
		MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		View v = (View) get(m, "mRenderSurfaceView");
		System.out.println("view " + v.getWidth() + "x" + v.getHeight());
		run(1000);
		touch(m, MotionEvent.ACTION_DOWN, 100, 200);
		touch(m, MotionEvent.ACTION_UP, 100, 200);
		run(1000);
		Object[] texts = (Object[]) get(m, "mAmateurScoreText");
		System.out.println("amateur text visible " + ((org.anddev.andengine.entity.IEntity) texts[0]).isVisible());
		touch(m, MotionEvent.ACTION_DOWN, 50, 50);
		touch(m, MotionEvent.ACTION_UP, 50, 50);
		run(500);
		System.out.println("next " + shadowOf(m).getNextStartedActivity());
		System.out.println("levels " + m.getSharedPreferences("levels", 0).getAll());

		CrynaldoActivity g = Robolectric.buildActivity(CrynaldoActivity.class).setup().get();
		run(500);
		touch(g, MotionEvent.ACTION_DOWN, 160, 100);
		touch(g, MotionEvent.ACTION_UP, 160, 100);
		for (int i = 0; i < 20; i++) {
			run(500);
			java.util.List<?> balls = (java.util.List<?>) get(g, "mCurrentBallList");
			Object lc = get(g, "mLifeCounter");
			System.out.println("t=" + i + " balls=" + balls.size() + (balls.isEmpty() ? "" : " y=" + ((org.anddev.andengine.entity.IEntity) balls.get(0)).getY()) + " lives=" + ((lorbeto.blogspot.com.crynaldoFree.Objects.LifeCounter) lc).getRemainingEnergy() + " hits=" + get(g, "mHeadHitsCounter") + " player=" + ((org.anddev.andengine.entity.IEntity) get(g, "mPlayerCrynaldo")).getX() + "," + ((org.anddev.andengine.entity.IEntity) get(g, "mPlayerCrynaldo")).getY());
		}
	}
}
