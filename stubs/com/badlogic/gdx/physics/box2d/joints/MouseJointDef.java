// Stand-in for libgdx's Box2D MouseJointDef: a joint pulling bodyB toward a target point (metres).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;

public class MouseJointDef extends JointDef {

	public final Vector2 target = new Vector2();
	public float maxForce = 0;
	public float frequencyHz = 5;
	public float dampingRatio = 0.7f;
}
