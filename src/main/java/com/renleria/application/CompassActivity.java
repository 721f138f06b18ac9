/*
 * Turns a dial image so that its top follows magnetic north. The newest accelerometer and magnetic
 * field readings are kept in two arrays, and each event from either sensor recomputes the heading
 * from both arrays and rotates the dial by minus that heading. Listening runs only between
 * onResume and onPause. onCreate must first have found the dial and the sensor manager.
 */
package com.renleria.application;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Compass: the dial turns against the heading worked out from the accelerometer and the magnetic
 * field sensor, so its top keeps pointing north. The sensors are listened to while resumed.
 */
public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * The latest reading of each sensor. An event overwrites only its own array, so the other
     * array keeps its older value until its sensor reports again.
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private SensorManager sensorManager;
    private ImageView dial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        dial = findViewById(R.id.dial);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        // The same listener gets both sensors' events, and onSensorChanged tells them apart by
        // type.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops both registrations in one call, so no reading rotates the dial while the screen is
        // paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
        }
        // Rebuilt on every event from either sensor, combining it with the other sensor's newest
        // stored value.
        float[] rotation = new float[9];
        // The inclination matrix is not needed, so null is passed. The call returns false on
        // failure, for instance in free fall, and the dial then keeps its last rotation.
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is the azimuth in radians, the angle from magnetic north to the
            // device's top, measured clockwise. Lying flat with north to the left gives π/2, so
            // the heading is 90.
            float heading = (float) Math.toDegrees(orientation[0]);
            // Negated so the dial turns against the device. A heading of 90 gives -90, which puts
            // the dial's top at the device's left, where north lies.
            dial.setRotation(-heading);
        }
    }

    /**
     * Accuracy changes are ignored, so readings are used whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
