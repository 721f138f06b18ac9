/*
 * Checks that the splash screen starts the menu after its timer and not before. It also checks
 * that skipping or pressing back starts the menu at once and only once, with the later timer
 * starting nothing more. Time passes only on Robolectric's paused main looper, moved forward with
 * idleFor.
 */
package com.renleria.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.renleria.application.drawer.drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensTheMenuAfterItsTimer() {
        long started = SystemClock.uptimeMillis();
        splashscreen splash = Screens.open(splashscreen.class);
        // Drawing the animations moves the clock on too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 3400 - SystemClock.uptimeMillis()));
        assertNull(Screens.nextStarted(splash));
        // 200 ms more makes 3600 in all, so the timer must fire between 3.4 and 3.6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(drawer.class.getName(), Screens.nextStarted(splash));
    }

    @Test
    public void skipAndBackOpenTheMenuAtOnceAndOnlyOnce() {
        splashscreen skipped = Screens.open(splashscreen.class);
        skipped.findViewById(R.id.hide).performClick();
        splashscreen backed = Screens.open(splashscreen.class);
        backed.onBackPressed();

        for (splashscreen splash : new splashscreen[]{skipped, backed}) {
            assertEquals(drawer.class.getName(), Screens.nextStarted(splash));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds covers the pending timer. nextStarted already took the first intent, so any
        // start seen here would be a second one.
        assertNull(Screens.nextStarted(skipped));
        assertNull(Screens.nextStarted(backed));
    }
}
