// Stand-in for libgdx's Box2D CircleShape, handing the work to JBox2D's CircleShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class CircleShape extends Shape {

	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(final float pRadius) {
		this.mShape.setRadius(pRadius);
	}

	/** The centre's offset from the body's origin, in metres. */
	public void setPosition(final Vector2 pPosition) {
		((org.jbox2d.collision.shapes.CircleShape) this.mShape).m_p.set(pPosition.x, pPosition.y);
	}
}
