/*
 * Each check opens a reader with Screens.open and waits on the title button's page text through
 * Screens.page, because the PDF loads asynchronously. It then acts on views found by id and checks
 * what they show: the page text, the PDFView's swipe and fling flags, the toolbar's title and
 * colours, and the scroll handle view. Two private helpers dig child views out of the toolbar and
 * the PDFView, because neither is reachable by id.
 */
package com.renleria.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The floating menu's layouts, the toolbar extras, leaving and the scroll handles of the readers. */
@RunWith(RobolectricTestRunner.class)
public class ReaderControlsTest {

    @Test
    public void layoutButtonsReloadFromTheSavedPage() throws Exception {
        // mainreading has listeners of its own per layout; the night readers share the activity's.
        for (Class<? extends Activity> screen : new Class[]{mainreading.class, allahnight.class}) {
            Activity reader = Screens.open(screen);
            // Each reader keeps its page in its own preferences file: mainreading in sharefilea,
            // the allah readers in allah. The counts 3 and 4 are the page totals each PDF shows.
            String file = screen == mainreading.class ? "sharefilea" : "allah";
            int pages = screen == mainreading.class ? 3 : 4;
            Screens.page(reader, "Page Number 1 / " + pages);
            int[] buttons = {R.id.paginatedview, R.id.verticalpaginated, R.id.scrollingview};
            for (int saved = 0; saved < buttons.length; saved++) {
                // Stores a different zero-based page before each button. Saved 1, for example,
                // must reload as Page Number 2.
                reader.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt("intkey", saved).commit();
                reader.findViewById(buttons[saved]).performClick();
                String expected = "Page Number " + (saved + 1) + " / " + pages;
                assertEquals(expected, Screens.page(reader, expected));
                PDFView pdfView = reader.findViewById(R.id.pdfView);
                // paginatedview is the only horizontal layout, and scrollingview is the only one
                // without page fling. So the expected (vertical, fling) pairs are (false, true),
                // (true, true) and (true, false).
                assertEquals(buttons[saved] != R.id.paginatedview, pdfView.isSwipeVertical());
                assertEquals(buttons[saved] != R.id.scrollingview, pdfView.isPageFlingEnabled());
            }
        }
    }

    @Test
    public void toolbarExtrasApplyAndABadColourKeepsTheTitle() throws Exception {
        allah custom = Screens.open(allah.class, new Intent().putExtra("toolbar_title", "Custom")
                .putExtra("toolbar_title_color", "#FF0000").putExtra("toolbar_bg_color", "#00FF00"));
        Toolbar toolbar = custom.findViewById(R.id.toolbar);
        assertEquals("Custom", toolbar.getTitle());
        // Toolbar keeps its title TextView private, so titleView finds it by the text it shows.
        assertEquals(Color.RED, titleView(toolbar).getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) toolbar.getBackground()).getColor());

        allah bad = Screens.open(allah.class, new Intent().putExtra("toolbar_title", "Custom")
                .putExtra("toolbar_title_color", "not a colour"));
        toolbar = bad.findViewById(R.id.toolbar);
        assertEquals("Custom", toolbar.getTitle());
        // The background after the bad colour is skipped: the layout's, not the screen's default.
        assertEquals(ContextCompat.getColor(bad, R.color.colorPrimary), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertFalse(bad.isFinishing());
        assertEquals("Page Number 1 / 4", Screens.page(bad, "Page Number 1 / 4"));
    }

    @Test
    public void backAndTheToolbarArrowLeave() {
        allah backed = Screens.open(allah.class);
        // Back alone must finish the reader.
        backed.onBackPressed();
        assertTrue(backed.isFinishing());

        allahnight arrowed = Screens.open(allahnight.class);
        Toolbar toolbar = arrowed.findViewById(R.id.toolbar);
        // The navigation arrow has no id to find it by, so every ImageButton child is clicked,
        // which includes the arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(arrowed.isFinishing());
    }

    @Test
    public void scrollHandlesShowTheCurrentPage() throws Exception {
        allah day = Screens.open(allah.class);
        Screens.page(day, "Page Number 1 / 4");
        DefaultScrollHandle dayHandle = handle(day);
        assertTrue(dayHandle instanceof DefaultScrollHandlenew);
        ((PDFView) day.findViewById(R.id.pdfView)).jumpTo(2);
        Screens.page(day, "Page Number 3 / 4");
        assertEquals("3", ((TextView) dayHandle.getChildAt(0)).getText().toString());

        // The night twin opens at page 3 because the day screen above saved index 2 to the allah
        // file that both share.
        allahnight night = Screens.open(allahnight.class);
        Screens.page(night, "Page Number 3 / 4");
        DefaultScrollHandle nightHandle = handle(night);
        assertTrue(nightHandle instanceof DefaultScrollHandlernight);
        assertEquals("3", ((TextView) nightHandle.getChildAt(0)).getText().toString());
        assertEquals(ContextCompat.getColor(night, R.color.lightblack), ((ColorDrawable) nightHandle.getBackground()).getColor());

        privacy noHandle = Screens.open(privacy.class);
        // privacy's PDF has 12 pages, and this screen must add no scroll handle at all.
        Screens.page(noHandle, "Page Number 1 / 12");
        assertNull(handle(noHandle));
    }

    /**
     * Scans the PDFView's direct children, since the handle is attached as one of them. It returns
     * null when the reader set no handle.
     */
    private static DefaultScrollHandle handle(Activity reader) {
        ViewGroup pdfView = reader.findViewById(R.id.pdfView);
        for (int i = 0; i < pdfView.getChildCount(); i++) {
            if (pdfView.getChildAt(i) instanceof DefaultScrollHandle) {
                return (DefaultScrollHandle) pdfView.getChildAt(i);
            }
        }
        return null;
    }

    private static TextView titleView(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Compares against the toolbar's current title, so the title must already be set. It
            // returns null if no child shows that text.
            if (child instanceof TextView && toolbar.getTitle().equals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        return null;
    }
}
