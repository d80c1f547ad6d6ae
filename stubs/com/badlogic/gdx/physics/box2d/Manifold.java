// Stand-in for libgdx's Box2D Manifold: only passed to ContactListener.preSolve, carries nothing.
package com.badlogic.gdx.physics.box2d;

public class Manifold {
}
