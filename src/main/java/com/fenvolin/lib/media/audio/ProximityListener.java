/*
 * Switches the shared audio mode from proximity sensor events: a reading of 0 selects in-call
 * mode, and any other reading or an empty reading selects normal mode. Events from other sensor
 * types are ignored.
 */
package com.fenvolin.lib.media.audio;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.android.internal.util.Predicate;

class ProximityListener implements SensorEventListener {
	final AudioModeManager manager;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	ProximityListener(AudioModeManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			float[] values = event.values;
			if (values != null && values.length > 0) {
				// A proximity reading of 0 means something is close to the sensor.
				if (values[0] == 0) {
					this.manager.setMode(AudioManager.MODE_IN_CALL);
				}else{
					this.manager.setMode(AudioManager.MODE_NORMAL);
				}
			} else {
				this.manager.setMode(AudioManager.MODE_NORMAL);
			}
		}
	}

}
