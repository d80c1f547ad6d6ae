// Stand-in for libgdx's Box2D Fixture, wrapping a JBox2D Fixture.
package com.badlogic.gdx.physics.box2d;

public class Fixture {

	final org.jbox2d.dynamics.Fixture mFixture;
	private final Body mBody;

	Fixture(final Body pBody, final org.jbox2d.dynamics.Fixture pFixture) {
		this.mBody = pBody;
		this.mFixture = pFixture;
		pFixture.setUserData(this);
	}

	public Body getBody() {
		return this.mBody;
	}
}
