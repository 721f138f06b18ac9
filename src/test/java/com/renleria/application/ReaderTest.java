/*
 * Runs the same two checks once per reader screen, twenty runs in all. Each row pairs a day or
 * night reader with its twin, its preferences file, its page count, its title string and the
 * button that switches mode. The first check covers what the reader shows and where its buttons
 * lead. The second checks that moving to another page writes only the reader's own file, and that
 * the twin reopens there.
 */
package com.renleria.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.renleria.application.drawer.drawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Every day and night reader: its own PDF, title, twin, home button and preferences file. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ReaderTest {

    /**
     * The preferences files of all the readers, so a run can prove that no other reader's file was
     * written.
     */
    private static final String[] FILES = {"sharefilea", "allah", "muhammad", "sixkalima", "fourqul",
            "namaz", "azan", "supplications", "mosques", "privacy"};

    /**
     * Labels each run with the reader class, so a failure names its screen.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> readers() {
        // Columns follow the constructor: reader, twin, file, pages, title, switch button. Day
        // readers switch with gotonightmode and night readers with gotodaymode. Both members of a
        // pair share a file and a page count.
        return Arrays.asList(new Object[][]{
                {mainreading.class, mainreadingnight.class, "sharefilea", 3, R.string.app_name, R.id.gotonightmode},
                {mainreadingnight.class, mainreading.class, "sharefilea", 3, R.string.app_name, R.id.gotodaymode},
                {allah.class, allahnight.class, "allah", 4, R.string.namesofAllah, R.id.gotonightmode},
                {allahnight.class, allah.class, "allah", 4, R.string.namesofAllah, R.id.gotodaymode},
                {muhammad.class, muhammadnight.class, "muhammad", 5, R.string.namesofMuhammad, R.id.gotonightmode},
                {muhammadnight.class, muhammad.class, "muhammad", 5, R.string.namesofMuhammad, R.id.gotodaymode},
                {sixkalima.class, sixkalimanight.class, "sixkalima", 6, R.string.sixkalima, R.id.gotonightmode},
                {sixkalimanight.class, sixkalima.class, "sixkalima", 6, R.string.sixkalima, R.id.gotodaymode},
                {fourqul.class, fourqulnight.class, "fourqul", 7, R.string.fourqul, R.id.gotonightmode},
                {fourqulnight.class, fourqul.class, "fourqul", 7, R.string.fourqul, R.id.gotodaymode},
                {namaz.class, namaznight.class, "namaz", 8, R.string.namaz, R.id.gotonightmode},
                {namaznight.class, namaz.class, "namaz", 8, R.string.namaz, R.id.gotodaymode},
                {azan.class, azannight.class, "azan", 9, R.string.azan, R.id.gotonightmode},
                {azannight.class, azan.class, "azan", 9, R.string.azan, R.id.gotodaymode},
                {supplications.class, supplicationsnight.class, "supplications", 10, R.string.supplications, R.id.gotonightmode},
                {supplicationsnight.class, supplications.class, "supplications", 10, R.string.supplications, R.id.gotodaymode},
                {mosques.class, mosquesnight.class, "mosques", 11, R.string.mosques, R.id.gotonightmode},
                {mosquesnight.class, mosques.class, "mosques", 11, R.string.mosques, R.id.gotodaymode},
                {privacy.class, privacynight.class, "privacy", 12, R.string.privacy, R.id.gotonightmode},
                {privacynight.class, privacy.class, "privacy", 12, R.string.privacy, R.id.gotodaymode},
        });
    }

    private final Class<? extends Activity> reader;
    private final Class<? extends Activity> twin;
    private final String file;
    private final int pages;
    private final int title;
    private final int switchButton;

    public ReaderTest(Class<? extends Activity> reader, Class<? extends Activity> twin, String file,
                      int pages, int title, int switchButton) {
        this.reader = reader;
        this.twin = twin;
        this.file = file;
        this.pages = pages;
        this.title = title;
        this.switchButton = switchButton;
    }

    @Test
    public void opensItsPdfWithItsTitleAndButtons() throws Exception {
        Activity activity = Screens.open(reader);
        // Page counts run from 3 for sharefilea to 12 for privacy, each one different, so a reader
        // that opened another PDF fails here.
        assertEquals("Page Number 1 / " + pages, Screens.page(activity, "Page Number 1 / " + pages));
        assertEquals(activity.getString(title), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        activity.findViewById(switchButton).performClick();
        assertEquals(twin.getName(), Screens.nextStarted(activity));
        // Switching must start the twin and finish this reader; the home button is still clicked
        // afterwards on the finishing activity.
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.gohome).performClick();
        // Whether the reader finishes after going home is not checked.
        assertEquals(drawer.class.getName(), Screens.nextStarted(activity));
    }

    @Test
    public void savesItsPageInItsOwnFileSharedWithItsTwin() throws Exception {
        Activity activity = Screens.open(reader);
        Screens.page(activity, "Page Number 1 / " + pages);
        ((PDFView) activity.findViewById(R.id.pdfView)).jumpTo(2);
        assertEquals("Page Number 3 / " + pages, Screens.page(activity, "Page Number 3 / " + pages));

        Context app = RuntimeEnvironment.getApplication();
        for (String other : FILES) {
            // -1 as the default tells an unwritten file apart from a stored page 0.
            int saved = app.getSharedPreferences(other, Context.MODE_PRIVATE).getInt("intkey", -1);
            if (other.equals(file)) {
                assertEquals(2, saved);
            } else {
                assertFalse(other + " was written", saved != -1);
            }
        }

        // The twin reopens at the saved page; privacy does not read its page back.
        String resumed = "Page Number " + (file.equals("privacy") ? 1 : 3) + " / " + pages;
        // For example, allah saves 2 and allahnight then opens at Page Number 3 / 4.
        assertEquals(resumed, Screens.page(Screens.open(twin), resumed));
    }
}
