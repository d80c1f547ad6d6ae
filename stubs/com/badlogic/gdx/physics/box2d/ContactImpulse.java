// Stand-in for libgdx's Box2D ContactImpulse: only passed to ContactListener.postSolve, carries nothing.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
}
