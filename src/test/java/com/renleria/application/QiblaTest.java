/*
 * Checks that the qibla activity hands over to CompassActivity and finishes at once. It also
 * checks that CompassActivity registers for both sensors on resume, turns its dial to minus the
 * heading for a known pair of readings, and drops its listeners on pause.
 */
package com.renleria.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

    @Test
    public void qiblaOpensTheCompassAndLeavesTheBackStack() {
        qibla redirect = Screens.open(qibla.class);
        assertEquals(CompassActivity.class.getName(), Screens.nextStarted(redirect));
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void theDialTurnsAgainstTheHeading() {
        // The activity is only created here, not resumed. The fake sensors must be added before
        // onResume looks them up with getDefaultSensor, or there would be nothing to register for.
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).create();
        CompassActivity compass = controller.get();
        ShadowSensorManager sensors = shadowOf((SensorManager) compass.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        controller.start().resume();
        assertTrue(sensors.hasListener(compass, accelerometer));
        assertTrue(sensors.hasListener(compass, magnetometer));

        // Lying flat with magnetic north to the device's left: the device heads east.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        // A field of (-30, 0, -40) points down and to the device's left, so horizontal north lies
        // along -x. The azimuth is then 90 degrees and the dial should turn to -90.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-30, 0, -40}).build());
        // Half a degree of leeway absorbs float rounding in the rotation and orientation math.
        assertEquals(-90, compass.findViewById(R.id.dial).getRotation(), 0.5);

        controller.pause();
        assertFalse(sensors.hasListener(compass));
    }
}
