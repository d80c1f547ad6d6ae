// Stand-in for libgdx's Vector2: a mutable 2D vector.
package com.badlogic.gdx.math;

public class Vector2 {

	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(final float pX, final float pY) {
		this.x = pX;
		this.y = pY;
	}

	/** Scales this vector to length 1; a zero vector stays zero. */
	public Vector2 nor() {
		final float length = (float) Math.sqrt(this.x * this.x + this.y * this.y);
		if (length != 0) {
			this.x /= length;
			this.y /= length;
		}
		return this;
	}

	public Vector2 mul(final float pScalar) {
		this.x *= pScalar;
		this.y *= pScalar;
		return this;
	}

	public Vector2 set(final Vector2 pVector) {
		this.x = pVector.x;
		this.y = pVector.y;
		return this;
	}
}
