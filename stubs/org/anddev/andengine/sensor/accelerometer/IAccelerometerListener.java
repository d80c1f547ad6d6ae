// Stand-in for AndEngine's IAccelerometerListener: told of each accelerometer reading.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
