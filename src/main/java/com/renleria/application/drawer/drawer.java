/*
 * Builds the app's main menu as a plain list. Each row's label is the string resource at the same
 * index in titles, and a tap on row i starts the activity at index i in screens. The two arrays
 * are matched only by position, so they must keep the same length and order; DrawerTest checks
 * each pairing.
 */
package com.renleria.application.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renleria.application.R;
import com.renleria.application.ShowImageActivity;
import com.renleria.application.allah;
import com.renleria.application.azan;
import com.renleria.application.fourqul;
import com.renleria.application.mainreading;
import com.renleria.application.mosques;
import com.renleria.application.muhammad;
import com.renleria.application.namaz;
import com.renleria.application.privacy;
import com.renleria.application.qibla;
import com.renleria.application.sixkalima;
import com.renleria.application.supplications;

/**
 * Main menu: one entry per screen, labelled with that screen's title. Tapping an entry starts
 * its screen.
 */
public class drawer extends AppCompatActivity {

    /**
     * Entry i here belongs with titles[i]. Reordering one array without the other makes a row open
     * the wrong screen. If this array were shorter, tapping one of the last rows would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] screens = {mainreading.class, sixkalima.class, fourqul.class, namaz.class,
            azan.class, supplications.class, allah.class, muhammad.class, mosques.class, qibla.class,
            ShowImageActivity.class, privacy.class};
    private static final int[] titles = {R.string.quran, R.string.sixkalima, R.string.fourqul, R.string.namaz,
            R.string.azan, R.string.supplications, R.string.namesofAllah, R.string.namesofMuhammad,
            R.string.mosques, R.string.qibla, R.string.wallpapers, R.string.privacy};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.app_name);

        // Resolved to text once here, because ArrayAdapter displays each item's toString, which
        // for a resource id would be a bare number.
        String[] labels = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            labels[i] = getString(titles[i]);
        }
        ListView menu = findViewById(R.id.menulist);
        // The platform's one-line row layout shows each label as plain text.
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row's index in labels, which is also the index into screens. No
                // finish is called, so the menu stays beneath the started screen.
                startActivity(new Intent(drawer.this, screens[position]));
            }
        });
    }
}
