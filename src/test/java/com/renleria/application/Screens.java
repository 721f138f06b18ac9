package com.renleria.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.robolectric.Robolectric;

/** Test helper: starts screens and waits for a reader's asynchronous PDF load. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and makes the view visible. Idling then runs whatever
        // those posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** The reader's page text once it shows expected, or whatever it shows after ten seconds. */
    static String page(Activity reader, String expected) throws InterruptedException {
        Button title = reader.findViewById(R.id.titlebutton);
        // The PDF loads off the main thread, so real time has to pass. Each idle delivers what the
        // loader posted back.
        long deadline = System.currentTimeMillis() + 10000;
        while (!expected.contentEquals(title.getText()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the current text is returned, so the caller's assertEquals shows what was
        // actually there.
        return title.getText().toString();
    }

    static String nextStarted(Activity activity) {
        // Each call takes the next started intent off the queue; null once none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
