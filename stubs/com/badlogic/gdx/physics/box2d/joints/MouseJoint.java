// Stand-in for libgdx's Box2D MouseJoint, handing the work to JBox2D's MouseJoint.
package com.badlogic.gdx.physics.box2d.joints;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Joint;

public class MouseJoint extends Joint {

	public MouseJoint(final org.jbox2d.dynamics.joints.MouseJoint pJoint) {
		super(pJoint);
	}

	/** The point (metres) to pull bodyB toward; JBox2D wakes bodyB. */
	public void setTarget(final Vector2 pTarget) {
		((org.jbox2d.dynamics.joints.MouseJoint) this.mJoint).setTarget(new Vec2(pTarget.x, pTarget.y));
	}
}
