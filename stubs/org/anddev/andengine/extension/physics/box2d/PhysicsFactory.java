// Stand-in for AndEngine's PhysicsFactory: fixture definitions, and bodies placed and sized from shapes.
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.Shape;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public class PhysicsFactory implements PhysicsConstants {

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor,
			final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	/** A box of the shape's scaled size. */
	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape boxPoly = new PolygonShape();
		boxPoly.setAsBox(pShape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeightScaled() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, boxPoly);
	}

	/** A circle as wide as the shape's scaled width. */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circlePoly = new CircleShape();
		circlePoly.setRadius(pShape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circlePoly);
	}

	/** A convex polygon from vertices in metres, relative to the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final Vector2[] pVertices, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, polygon);
	}

	/** A body at the shape's centre and angle, with one fixture of the given physics shape. */
	private static Body createBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef,
			final com.badlogic.gdx.physics.box2d.Shape pPhysicsShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// Centre from getX and getY, where AndEngine takes the shape's scene centre.
		bodyDef.position.x = (pShape.getX() + pShape.getWidth() / 2) / PIXEL_TO_METER_RATIO_DEFAULT;
		bodyDef.position.y = (pShape.getY() + pShape.getHeight() / 2) / PIXEL_TO_METER_RATIO_DEFAULT;
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());
		final Body body = pPhysicsWorld.createBody(bodyDef);

		// The game's FixtureDefs are shared: each body's shape goes on the definition just while its fixture is made.
		pFixtureDef.shape = pPhysicsShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		return body;
	}
}
