// Stand-in for libgdx's Box2D Filter: the collision category, mask and group of a fixture.
package com.badlogic.gdx.physics.box2d;

public class Filter {

	public short categoryBits = 0x0001;
	public short maskBits = -1;
	public short groupIndex = 0;
}
