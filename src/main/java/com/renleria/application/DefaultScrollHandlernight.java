package com.renleria.application;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

/**
 * Scroll handle of the night readers: the default handle in night colours, white page numbers on
 * a dark handle.
 */
public class DefaultScrollHandlernight extends DefaultScrollHandle {

    public DefaultScrollHandlernight(Context context) {
        super(context);
        // White page numbers, set once at construction.
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * The viewer calls this when it attaches the handle. Night readers' tests read lightblack from
     * the background afterwards.
     */
    @Override
    public void setupLayout(PDFView pdfView) {
        super.setupLayout(pdfView);
        // The default handle sets its light background here, so the night colour comes after it.
        setBackgroundColor(ContextCompat.getColor(context, R.color.lightblack));
    }
}
