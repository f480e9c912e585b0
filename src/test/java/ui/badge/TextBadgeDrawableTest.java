/*
 * Checks under Robolectric that a text badge becomes a one-space span whose ImageSpan draws the
 * badge itself, that its bounds equal the measured label width plus start and end padding, and
 * that narrower bounds make ellipsize cut the label.
 */
package ui.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextBadgeDrawableTest {
    @Test
    public void textBadgeSpanAndEllipsis() {
        TextBadgeDrawable.Style style = new TextBadgeDrawable.Style(null);
        style.layoutMode = 2;
        style.backgroundColor = -13408615;
        style.text = "System App";
        TextBadgeDrawable badge = new TextBadgeDrawable(style, null);

        SpannableString span = badge.toSpan();
        assertEquals(" ", span.toString());
        ImageSpan image = span.getSpans(0, 1, ImageSpan.class)[0];
        assertSame(badge, image.getDrawable());
        // The cast drops the fractional pixel of the measured width, so textWidth is expected to
        // hold that truncated value.
        assertEquals((int) badge.textPaint.measureText("System App"), badge.textWidth);
        assertEquals((int) (badge.textWidth + style.paddingStart + style.paddingEnd), badge.getBounds().width());

        // Narrower bounds leave room for "Syst..." only, which is what draw() shows.
        int narrow = (int) Math.ceil(badge.textPaint.measureText("Syst...") + style.paddingStart + style.paddingEnd);
        // Rounding up keeps the fraction that truncation would drop, so the bounds are not a pixel
        // short of fitting "Syst..." with its padding.
        badge.setBounds(0, 0, narrow, badge.contentHeight);
        assertEquals("Syst...", badge.ellipsize(style.text, badge.textWidth));
    }
}
