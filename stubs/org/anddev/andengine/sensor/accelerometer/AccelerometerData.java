// Stand-in for AndEngine's AccelerometerData: one accelerometer reading, in m/s^2 along x, y and z.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {

	private final float[] mValues;

	public AccelerometerData(final float[] pValues) {
		this.mValues = pValues.clone();
	}

	public float getX() {
		return this.mValues[0];
	}
}
