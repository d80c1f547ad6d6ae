// Stand-in for AndEngine's PhysicsConstants: how many pixels make a metre.
package org.anddev.andengine.extension.physics.box2d;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
