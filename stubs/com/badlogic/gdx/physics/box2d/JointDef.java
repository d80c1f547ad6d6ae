// Stand-in for libgdx's Box2D JointDef: the two bodies a joint is to connect.
package com.badlogic.gdx.physics.box2d;

public class JointDef {

	public Body bodyA;
	public Body bodyB;
	public boolean collideConnected = false;
}
