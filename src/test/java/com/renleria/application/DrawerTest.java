/*
 * Opens the menu under Robolectric and walks each row. It checks the row count, each row's label
 * and the activity that a click on the row starts against two local arrays, which repeat the
 * menu's order.
 */
package com.renleria.application;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.renleria.application.drawer.drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void everyEntryStartsItsOwnScreen() {
        Class<?>[] screens = {mainreading.class, sixkalima.class, fourqul.class, namaz.class, azan.class,
                supplications.class, allah.class, muhammad.class, mosques.class, qibla.class,
                ShowImageActivity.class, privacy.class};
        int[] labels = {R.string.quran, R.string.sixkalima, R.string.fourqul, R.string.namaz, R.string.azan,
                R.string.supplications, R.string.namesofAllah, R.string.namesofMuhammad, R.string.mosques,
                R.string.qibla, R.string.wallpapers, R.string.privacy};
        drawer menu = Screens.open(drawer.class);
        ListView list = menu.findViewById(R.id.menulist);
        assertEquals(screens.length, list.getCount());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(menu.getString(labels[i]), list.getItemAtPosition(i));
            // The clicked view is passed as null, since the menu's listener uses only the
            // position. nextStarted takes the intent off Robolectric's queue, so each pass sees
            // only the start caused by its own click.
            list.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), Screens.nextStarted(menu));
        }
    }
}
