/*
 * Ties a sprite to a Box2D body and an optional shadow. The body is attached later through
 * setBody. grow and shrink swap the body's first fixture for a circle sized from the sprite width
 * and the new scale, while a half-second ScaleModifier animates the sprite to that same scale.
 * destroyBody releases the shadow, removes the body and its physics connector from the world, and
 * nulls the body, after which grow and shrink do nothing. grow, shrink and the body part of
 * destroyBody all lock on the ball, so a fixture swap cannot interleave with destruction.
 */
package lorbeto.blogspot.com.crynaldoFree.Objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnectorManager;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import lorbeto.blogspot.com.crynaldoFree.Utils.GlobalOptions;

public class Ball extends Sprite implements ShadowOwner {

	// ===========================================================
	// Fields
	// ===========================================================
	
	private Body mBody;
	private Shadow mShadow;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public Ball(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Body getBody() {
		return this.mBody;
	}

	public void setBody(Body body) {
		this.mBody = body;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void addShadow(Shadow shadow) {
		this.mShadow = shadow;
		// Passes this ball to the shadow, linking the shadow back to its owner.
		this.mShadow.setShadow(this);
	}

	@Override
	public Shadow getShadow() {
		return this.mShadow;
	}

	@Override
	public void clearShadow() {
		// A ball may have no shadow (all were in use, or destroyBody already cleared it).
		if (this.mShadow != null) {
			this.mShadow.clearShadow();
		}
		this.mShadow = null;
	}
	
	
	// ===========================================================
	// Methods
	// ===========================================================

	private FixtureDef getExtraFixtureDef(final float scale) {
		// The ball's category and mask bits set what it collides with; grow and shrink keep them
		// by rebuilding from here.
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(0.1f,0.5f,0.1f, false, GlobalOptions.CATEGORYBIT_BALL, GlobalOptions.MASKBITS_BALL, (short)0);
		final CircleShape circlePoly = new CircleShape();
		objectFixtureDef.shape = circlePoly;
		// Radius is width times scale, halved, then divided by 32; a 64-pixel-wide ball at scale
		// 1.5 gets 64 × 1.5 / 2 / 32 = 1.5.
		final float radius = this.getWidth() * scale / 2.0f / 32.0f;
		circlePoly.setRadius(radius);
		circlePoly.setPosition(new Vector2(0,0));
		return objectFixtureDef;
	}
			
	public void grow() {
		synchronized (this) {
			if (this.mBody != null) {
				// The sprite's current scale is the base, so repeated calls compound.
				final float scale = this.getScaleX();
				// Growth is refused only once scale exceeds 4, so a ball at exactly 4 still grows,
				// to 6.
				if (!(scale > 4)) {
					final Fixture fixture = this.mBody.getFixtureList().get(0);
					// Only fixture 0 is replaced; the body itself and its position stay.
					this.mBody.destroyFixture(fixture);
					final float newscale = scale * 1.5f;
					final FixtureDef objectFixtureDef = getExtraFixtureDef(newscale);
					this.mBody.createFixture(objectFixtureDef);
					// Box2D copies the shape into the new fixture, so the CircleShape's native
					// memory can be freed here.
					objectFixtureDef.shape.dispose();
					// The sprite eases from the old to the new scale over 0.5 s, while the physics
					// circle takes its new size at once.
					this.registerEntityModifier(new ScaleModifier(0.5f,scale,newscale));
				}
			}
		}
	}
	
	public void shrink() {
		synchronized (this) {
			if (this.mBody != null) {
				final float scale = this.getScaleX();
				// Shrinking stops only below 0.25, so a ball at 0.25 still shrinks, to 0.1875.
				if (!(scale < 0.25f)) {
					final Fixture fixture = this.mBody.getFixtureList().get(0);
					this.mBody.destroyFixture(fixture);
					final float newscale = scale * .75f;
					final FixtureDef objectFixtureDef = getExtraFixtureDef(newscale);
					this.mBody.createFixture(objectFixtureDef);
					objectFixtureDef.shape.dispose();
					this.registerEntityModifier(new ScaleModifier(0.5f,scale,newscale));
				}
			}
		}
	}

	public void destroyBody(PhysicsWorld physicsWorld) {
		// Runs outside the lock and before the body check, so the shadow is released even when the
		// body is already gone.
		this.clearShadow();	
		synchronized (this) {
			if (this.mBody != null) {
				final PhysicsConnectorManager physicsConnectorManager = physicsWorld.getPhysicsConnectorManager();
				// The connector is found before the body is destroyed, then unregistered so it no
				// longer copies body positions onto this sprite.
				PhysicsConnector physicsConnector = physicsConnectorManager.findPhysicsConnectorByShape(this);
				physicsWorld.destroyBody(this.mBody);
				physicsWorld.unregisterPhysicsConnector(physicsConnector);
				// With the body nulled, repeated destroyBody calls and later grow or shrink calls
				// do nothing.
				this.mBody = null;
			}
		}
	}
}
