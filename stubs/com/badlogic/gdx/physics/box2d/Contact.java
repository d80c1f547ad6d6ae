// Stand-in for libgdx's Box2D Contact: the two fixtures of a JBox2D contact, as the game's wrappers.
package com.badlogic.gdx.physics.box2d;

public class Contact {

	private final org.jbox2d.dynamics.contacts.Contact mContact;

	public Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		this.mContact = pContact;
	}

	public Fixture getFixtureA() {
		return (Fixture) this.mContact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) this.mContact.getFixtureB().getUserData();
	}
}
