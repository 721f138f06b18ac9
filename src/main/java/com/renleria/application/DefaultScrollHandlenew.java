package com.renleria.application;

import android.content.Context;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

/**
 * Scroll handle of the day readers: the viewer's default handle, showing the page number while
 * dragging through the document.
 */
public class DefaultScrollHandlenew extends DefaultScrollHandle {

    /**
     * Behaves exactly as DefaultScrollHandle; only the type differs.
     */
    public DefaultScrollHandlenew(Context context) {
        super(context);
    }
}
