// Stand-in for AndEngine's AccelerometerData: one accelerometer reading, in m/s^2, turned into the screen's axes for
// the portrait display (rotation 0), as AndEngine does: the screen's x is the negated device x.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {

	private final float[] mValues;

	public AccelerometerData(final float[] pValues) {
		this.mValues = pValues.clone();
	}

	public float getX() {
		return -this.mValues[0];
	}
}
