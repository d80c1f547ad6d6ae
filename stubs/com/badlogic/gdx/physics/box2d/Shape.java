// Stand-in for libgdx's Box2D Shape, holding the JBox2D shape that fixtures are made from.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {

	protected final org.jbox2d.collision.shapes.Shape mShape;

	protected Shape(final org.jbox2d.collision.shapes.Shape pShape) {
		this.mShape = pShape;
	}

	/** Frees libgdx's native shape; JBox2D's is garbage collected, so there is nothing to free. */
	public void dispose() {
	}
}
