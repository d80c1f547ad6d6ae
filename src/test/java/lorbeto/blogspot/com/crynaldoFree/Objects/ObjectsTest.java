/*
 * Robolectric tests for the game objects on their own, without the activity: the life counter, the
 * score text, a ball with a Box2D body in a zero-gravity world, and a shadow. A local reflection
 * helper reads private fields, and sprites are made with null texture regions.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import java.lang.reflect.Field;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;

@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {

	/**
	 * Looks only at fields declared on the object's own class, not its superclasses.
	 */
	private static Object field(final Object pObject, final String pName) throws Exception {
		final Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}

	private static Sprite[] icons(final LifeCounter pLifeCounter) throws Exception {
		return (Sprite[]) field(pLifeCounter, "mEnergySprite");
	}

	/**
	 * Fills the counter's icon array with 16 px sprites 17 px apart, icon 0 rightmost: with 2
	 * icons, icon 0 sits at x 17 and icon 1 at x 0.
	 */
	private static LifeCounter lifeCounter(final int pCount) throws Exception {
		final LifeCounter lifeCounter = new LifeCounter(0, 0, 16, 16, 1, pCount);
		final Sprite[] icons = icons(lifeCounter);
		for (int i = 0; i < pCount; i++) {
			icons[i] = new Sprite((pCount - i - 1) * 17, 0, 16, 16, null);
		}
		return lifeCounter;
	}

	@Test
	public void livesEndOnTheLossAfterTheLastIconAndComeBackUpToTheMaximum() throws Exception {
		final LifeCounter lifeCounter = lifeCounter(2);
		final Sprite[] icons = icons(lifeCounter);

		// With 2 lives the first loss hides icon 1 and returns false. Adding shows it again, and a
		// second add stays at the maximum of 2.
		assertFalse(lifeCounter.removeEnergy());
		assertFalse(icons[1].isVisible());
		lifeCounter.addEnergy();
		assertTrue(icons[1].isVisible());
		lifeCounter.addEnergy();
		assertEquals(2, lifeCounter.getRemainingEnergy());

		// From 2, two losses return false and the second hides icon 0; only the third, which takes
		// the count to -1, returns true. reset restores 2 and shows both icons.
		assertFalse(lifeCounter.removeEnergy());
		assertFalse(lifeCounter.removeEnergy());
		assertFalse(icons[0].isVisible());
		assertTrue(lifeCounter.removeEnergy());
		assertEquals(-1, lifeCounter.getRemainingEnergy());

		lifeCounter.reset();
		assertEquals(2, lifeCounter.getRemainingEnergy());
		assertTrue(icons[0].isVisible() && icons[1].isVisible());
	}

	@Test
	public void theScoreAddsSubtractsResetsAndStaysRightAligned() throws Exception {
		final StrokeFont font = new StrokeFont(null, Typeface.DEFAULT, 30, true, 0, 1, 0);
		final Score score = new Score(312, 4, font);
		// 1000 + 10 - 1 = 1009. addToScene then starts the score again at 0, as reset does.
		score.add(1000);
		score.add(10);
		score.sub(1);
		assertEquals(1009, score.getScore());
		score.addToScene(new Entity());
		assertEquals(0, score.getScore());
		score.add(20);
		score.reset();
		assertEquals(0, score.getScore());
		score.add(12345);
		final ChangeableText text = (ChangeableText) field(score, "mScoreText");
		assertEquals("12345", text.getText());
		// The text is right-aligned at the x given to the constructor, so its x plus its width is
		// 312.
		assertEquals(312, text.getX() + text.getWidth(), 0.01);
	}

	private static Ball ball(final PhysicsWorld pWorld) {
		final Ball ball = new Ball(100, 100, 64, 64, null);
		// A dynamic circle body, a connector that moves the sprite with it, and a shadow on the
		// projection line.
		final Body body = PhysicsFactory.createCircleBody(pWorld, ball, BodyDef.BodyType.DynamicBody, GlobalOptions.BALL_FIXTURE_DEF);
		ball.setBody(body);
		pWorld.registerPhysicsConnector(new PhysicsConnector(ball, body, true, true));
		ball.addShadow(new Shadow(0, GlobalOptions.SHADOW_PROJECTION_Y, 32, 7, null));
		return ball;
	}

	@Test
	public void aBallGrowsAndShrinksWithinItsLimits() {
		final PhysicsWorld world = new PhysicsWorld(new Vector2(0, 0), false);
		final Ball ball = ball(world);
		final float mass = ball.getBody().getMass();

		// grow scales by 1.5 over the update. Mass rises by 1.5² = 2.25, as a circle's area does,
		// and the body keeps a single fixture.
		ball.grow();
		ball.onUpdate(0.6f);
		assertEquals(1.5f, ball.getScaleX(), 0.001);
		assertEquals(mass * 2.25f, ball.getBody().getMass(), mass * 0.01f);
		assertEquals(1, ball.getBody().getFixtureList().size());

		// Scale stops at 6: 4 × 1.5 = 6, and a further grow leaves it there.
		ball.setScale(4);
		ball.grow();
		ball.onUpdate(0.6f);
		assertEquals(6, ball.getScaleX(), 0.001);
		ball.grow();
		ball.onUpdate(0.6f);
		assertEquals(6, ball.getScaleX(), 0.001);

		// Shrinking stops at 0.1875 = 0.25 × 0.75; another shrink leaves both the scale and the
		// mass unchanged.
		ball.setScale(0.25f);
		ball.shrink();
		ball.onUpdate(0.6f);
		assertEquals(0.1875f, ball.getScaleX(), 0.001);
		final float smallest = ball.getBody().getMass();
		ball.shrink();
		ball.onUpdate(0.6f);
		assertEquals(0.1875f, ball.getScaleX(), 0.001);
		assertEquals(smallest, ball.getBody().getMass(), 0);
	}

	@Test
	public void destroyingABallFreesItsBodyConnectorAndShadow() {
		final PhysicsWorld world = new PhysicsWorld(new Vector2(0, 0), false);
		final Ball ball = ball(world);
		final Shadow shadow = ball.getShadow();

		// destroyBody clears the body and the connector and frees the shadow, hidden; a second
		// call on the bodiless ball does not throw.
		ball.destroyBody(world);
		assertNull(ball.getBody());
		assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(ball));
		assertTrue(shadow.isAvailable());
		assertFalse(shadow.isVisible());
		ball.destroyBody(world);

		// Without a body, a grow leaves the scale at 1.
		ball.addShadow(shadow);
		ball.grow();
		ball.onUpdate(0.6f);
		assertEquals(1, ball.getScaleX(), 0);
	}

	@Test
	public void aShadowFollowsItsOwnerAboveTheProjectionLineOnly() {
		final Shadow shadow = new Shadow(0, GlobalOptions.SHADOW_PROJECTION_Y, 32, 7, null);
		// A shadow with no owner projects as available and visible.
		shadow.projectShadow();
		assertTrue(shadow.isAvailable());
		assertTrue(shadow.isVisible());

		final Sprite owner = new Sprite(50, 200, 32, 32, null);
		owner.setScale(2);
		// With its owner at (50, 200) and scaled 2, the shadow takes the owner's x and scale and
		// sits on the projection line.
		shadow.setShadow(owner);
		shadow.projectShadow();
		assertTrue(shadow.isVisible());
		assertEquals(50, shadow.getX(), 0);
		assertEquals(GlobalOptions.SHADOW_PROJECTION_Y, shadow.getY(), 0);
		assertEquals(2, shadow.getScaleX(), 0);

		// An owner one pixel past the line hides the shadow, which keeps its old x; an owner made
		// invisible hides it as well.
		owner.setPosition(80, GlobalOptions.SHADOW_PROJECTION_Y + 1);
		shadow.projectShadow();
		assertFalse(shadow.isVisible());
		assertEquals(50, shadow.getX(), 0);

		owner.setPosition(80, 100);
		owner.setVisible(false);
		shadow.projectShadow();
		assertFalse(shadow.isVisible());

		// clearShadow makes the shadow available again.
		shadow.clearShadow();
		assertTrue(shadow.isAvailable());
	}
}
