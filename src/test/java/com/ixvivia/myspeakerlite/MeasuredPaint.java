package com.ixvivia.myspeakerlite;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The phone's text measuring. Robolectric's LEGACY graphics give every text empty bounds, so here
 * each character is taken to be half the text size wide, as in a typical font.
 */
@Implements(Paint.class)
public class MeasuredPaint extends ShadowPaint {
    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        bounds.set(0, 0, Math.round((end - start) * getTextSize() / 2), Math.round(getTextSize()));
    }
}
