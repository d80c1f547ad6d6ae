// Stand-in for libgdx's Box2D Body, handing the work to JBox2D.
package com.badlogic.gdx.physics.box2d;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

public class Body {

	private final org.jbox2d.dynamics.Body mBody;
	private final ArrayList<Fixture> mFixtures = new ArrayList<Fixture>();
	private Object mUserData;

	/** Wraps a JBox2D body and keeps this wrapper in its user data, where contacts find it. */
	public Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	public org.jbox2d.dynamics.Body getJBox2DBody() {
		return this.mBody;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public float getMass() {
		return this.mBody.getMass();
	}

	/**
	 * Each call gives a new Vector2. libgdx's Body instead hands back one reused instance from
	 * getPosition, getLinearVelocity, getWorldCenter and getWorldPoint, so a kept result changes
	 * there on later calls but never here.
	 */
	public Vector2 getPosition() {
		final Vec2 position = this.mBody.getPosition();
		return new Vector2(position.x, position.y);
	}

	public float getAngle() {
		return this.mBody.getAngle();
	}

	public Vector2 getLinearVelocity() {
		final Vec2 velocity = this.mBody.getLinearVelocity();
		return new Vector2(velocity.x, velocity.y);
	}

	public void setLinearVelocity(final float pX, final float pY) {
		this.mBody.setLinearVelocity(new Vec2(pX, pY));
	}

	/** JBox2D wakes a sleeping dynamic body here. */
	public void applyLinearImpulse(final Vector2 pImpulse, final Vector2 pPoint) {
		this.mBody.applyLinearImpulse(new Vec2(pImpulse.x, pImpulse.y), new Vec2(pPoint.x, pPoint.y));
	}

	public Vector2 getWorldCenter() {
		final Vec2 center = this.mBody.getWorldCenter();
		return new Vector2(center.x, center.y);
	}

	public Vector2 getWorldPoint(final Vector2 pLocalPoint) {
		final Vec2 point = this.mBody.getWorldPoint(new Vec2(pLocalPoint.x, pLocalPoint.y));
		return new Vector2(point.x, point.y);
	}

	public void setFixedRotation(final boolean pFixedRotation) {
		this.mBody.setFixedRotation(pFixedRotation);
	}

	public ArrayList<Fixture> getFixtureList() {
		return this.mFixtures;
	}

	/** The definition's shape is copied by JBox2D, so the definition and its shape can be reused. */
	public Fixture createFixture(final FixtureDef pFixtureDef) {
		final org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = pFixtureDef.shape.mShape;
		fixtureDef.density = pFixtureDef.density;
		fixtureDef.friction = pFixtureDef.friction;
		fixtureDef.restitution = pFixtureDef.restitution;
		fixtureDef.isSensor = pFixtureDef.isSensor;
		fixtureDef.filter.categoryBits = pFixtureDef.filter.categoryBits & 0xFFFF;
		fixtureDef.filter.maskBits = pFixtureDef.filter.maskBits & 0xFFFF;
		fixtureDef.filter.groupIndex = pFixtureDef.filter.groupIndex;
		final Fixture fixture = new Fixture(this, this.mBody.createFixture(fixtureDef));
		this.mFixtures.add(fixture);
		return fixture;
	}

	public void destroyFixture(final Fixture pFixture) {
		this.mBody.destroyFixture(pFixture.mFixture);
		this.mFixtures.remove(pFixture);
	}
}
