/*
 * Draws a small rounded badge whose size comes from a Style. measure turns the style's text, text
 * size, paddings, gap and layout mode into contentWidth, contentHeight, textWidth and suffixWidth,
 * and draw reads those fields to place rounded rectangles and text centered in the bounds. The
 * layout mode picks one of four looks: a single text pill, a split badge with white left and right
 * segments, text beside a filled right segment, or a compact pill showing one short glyph. measure
 * runs in the constructor, on every setBounds and in toSpan, so the cached widths track the
 * current bounds. toSpan wraps the drawable in a one-character SpannableString for inline use.
 */
package ui.badge;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import app.util.NativeAdBinder;

public class TextBadgeDrawable extends Drawable {
    public ShapeDrawable bodyDrawable;
    /**
     * Eight radii in RoundRectShape order, an x,y pair per corner starting top-left and going
     * clockwise. setCornerRadius fills all eight with one value.
     */
    public float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Set by measure and returned as the intrinsic height. It includes the top and bottom padding.
     */
    public int contentHeight;
    /**
     * Width that draw centers inside the bounds. measure caps it at the bounds width when the
     * bounds are set and narrower.
     */
    public int contentWidth;
    public ShapeDrawable leftDrawable;
    /**
     * Rounds only the left corners (indices 0-1 and 6-7), so the left segment meets the right one
     * along a straight edge.
     */
    public float[] leftRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    public Paint textPaint;
    public Paint.FontMetrics fontMetrics;
    public ShapeDrawable rightDrawable;
    /**
     * Rounds only the right corners (indices 2 to 5), mirroring leftRadii.
     */
    public float[] rightRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    public Style style;
    /**
     * Width reserved after the text in modes 4 and 8. It is zero when the bounds leave no room.
     */
    public int suffixWidth;
    /**
     * Width the text may occupy. draw uses it as the ellipsize limit in mode 2 and to find the
     * split point in modes 4 and 8.
     */
    public int textWidth;

    /**
     * The paint gets the style's typeface and size before fontMetrics is read and measure runs,
     * since both depend on them. The radii arrays are filled before the three shapes are built
     * over them.
     */
    public TextBadgeDrawable(final Style style, final Badge badge) {
        (this.textPaint = new Paint()).setAntiAlias(true);
        this.textPaint.setTypeface(style.typeface);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAlpha(255);
        this.style = style;
        this.setCornerRadius(style.cornerRadius);
        RoundRectShape shape = new RoundRectShape(this.cornerRadii, null, null);
        this.bodyDrawable = new ShapeDrawable(shape);
        shape = new RoundRectShape(this.leftRadii, null, null);
        this.leftDrawable = new ShapeDrawable(shape);
        shape = new RoundRectShape(this.rightRadii, null, null);
        this.rightDrawable = new ShapeDrawable(shape);
        final float textSize = style.textSize;
        this.style.textSize = textSize;
        this.textPaint.setTextSize(textSize);
        this.fontMetrics = this.textPaint.getFontMetrics();
        this.measure();
        this.measure();
    }

    /**
     * Converts dp to pixels with the system density and adds 0.5 so a later int cast rounds. For
     * example, at density 1.5, 1dp gives 1.5 + 0.5 = 2.0, which casts to 2 instead of 1.
     */
    public static float dpToPx(final float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5F;
    }

    public static class Style {
        public int backgroundColor;
        public float cornerRadius;
        public float gap;
        public int inset;
        /**
         * Selects the branch in measure and draw. Values 2, 4 and 8 have their own layouts, and
         * any other value, including this default of 1, gets the compact single-glyph pill.
         */
        public int layoutMode = 1;
        public float paddingBottom;
        public float paddingEnd;
        public float paddingStart;
        public float paddingTop;
        public String text = "";
        public int textColor;
        public float textSize;
        public Typeface typeface;

        public Style(final Badge badge) {
            // 12sp in pixels via scaledDensity, with the same +0.5 offset as dpToPx.
            this.textSize = Resources.getSystem().getDisplayMetrics().scaledDensity * 12.0F + 0.5F;
            this.backgroundColor = -3394765;
            this.textColor = Color.WHITE;
            this.typeface = Typeface.DEFAULT_BOLD;
            this.cornerRadius = dpToPx(2);
            this.paddingStart = dpToPx(2);
            this.paddingTop = dpToPx(2);
            this.paddingEnd = dpToPx(2);
            this.paddingBottom = dpToPx(2);
            this.gap = dpToPx(3);
            this.inset = (int) dpToPx(1);
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        Rect bounds = this.getBounds();
        // Centers the content box. Bounds of 100x40 with content of 60x20 give offsetX 20 and
        // offsetY 10, so the body spans 20..80 by 10..30 from the bounds' origin.
        final int offsetY = (int) ((float) (bounds.height() - this.contentHeight) / 2.0F);
        final int offsetX = (int) ((float) (bounds.width() - this.contentWidth) / 2.0F);
        this.bodyDrawable.setBounds(bounds.left + offsetX, bounds.top + offsetY, bounds.right - offsetX, bounds.bottom - offsetY);
        this.bodyDrawable.getPaint().setColor(this.style.backgroundColor);
        this.bodyDrawable.draw(canvas);
        final float centerX = (float) bounds.centerX();
        final float centerY = (float) bounds.centerY();
        // FontMetrics top is negative and bottom is positive, so subtracting their mean places the
        // baseline where the glyph box is vertically centered on centerY.
        final float baseline = centerY - (this.fontMetrics.bottom + this.fontMetrics.top) / 2.0F;
        String text = this.style.text;
        text = text == null ? "" : text;
        switch (this.style.layoutMode) {
            case 2:
                this.textPaint.setColor(this.style.textColor);
                // measure may have reduced textWidth to fit narrow bounds, so the text is
                // shortened to that width before drawing.
                text = this.ellipsize(text, this.textWidth);
                canvas.drawText(text, centerX, baseline, this.textPaint);
                break;
            case 4:
                // Both segments split at paddingStart + textWidth + gap/2 from the content's left
                // edge, each stopping inset/2 short of that line and inset from the outer edges,
                // so a strip of body color frames them. With content left 0, paddingStart 5,
                // textWidth 40, gap 6 and inset 2, the left segment ends at 47 and the right one
                // starts at 49.
                this.leftDrawable.setBounds(bounds.left + offsetX + this.style.inset,
                        bounds.top + offsetY + this.style.inset,
                        (int) (this.style.gap / 2.0F + ((float) (bounds.left + offsetX) + this.style.paddingStart + (float) this.textWidth) - (float) this.style.inset / 2.0F),
                        bounds.bottom - offsetY - this.style.inset);
                this.leftDrawable.getPaint().setColor(Color.WHITE);
                this.leftDrawable.draw(canvas);
                // The text is drawn in the background color over the white segment, centered in
                // the textWidth slot after paddingStart.
                this.textPaint.setColor(this.style.backgroundColor);
                canvas.drawText(text, (float) this.textWidth / 2.0F + (float) (bounds.left + offsetX) + this.style.paddingStart, baseline, this.textPaint);
                this.rightDrawable.setBounds((int) ((float) this.style.inset / 2.0F + (this.style.gap / 2.0F + ((float) (bounds.left + offsetX) + this.style.paddingStart + (float) this.textWidth))),
                        bounds.top + offsetY + this.style.inset,
                        bounds.right - offsetX - this.style.inset,
                        bounds.bottom - offsetY - this.style.inset);
                this.rightDrawable.getPaint().setColor(Color.WHITE);
                this.rightDrawable.draw(canvas);
                this.textPaint.setColor(this.style.backgroundColor);
                // The suffix is fitted to suffixWidth and centered in a slot that ends paddingEnd
                // before the content's right edge.
                text = this.ellipsize("", this.suffixWidth);
                canvas.drawText(text, (float) bounds.right - (float) offsetX - this.style.paddingEnd - (float) this.suffixWidth / 2.0F, baseline, this.textPaint);
                break;
            case 8:
                this.textPaint.setColor(this.style.textColor);
                canvas.drawText(text, (float) (bounds.left + offsetX) + this.style.paddingStart + (float) this.textWidth / 2.0F, baseline, this.textPaint);
                // Uses the same split point as mode 4, but the text sits directly on the body. The
                // right segment starts gap/2 after the text slot and is filled with textColor, and
                // the suffix on it uses the background color.
                this.rightDrawable.setBounds((int) ((float) (bounds.left + offsetX) + this.style.paddingStart + (float) this.textWidth + this.style.gap / 2.0F),
                        bounds.top + offsetY + this.style.inset,
                        bounds.right - offsetX - this.style.inset,
                        bounds.bottom - offsetY - this.style.inset);
                this.rightDrawable.getPaint().setColor(this.style.textColor);
                this.rightDrawable.draw(canvas);
                this.textPaint.setColor(this.style.backgroundColor);
                text = this.ellipsize("", this.suffixWidth);
                canvas.drawText(text, (float) bounds.right - (float) offsetX - this.style.paddingEnd - (float) this.suffixWidth / 2.0F, baseline, this.textPaint);
                break;
            default:
                this.textPaint.setColor(this.style.textColor);
                final int width = this.contentWidth;
                // Shows the digit 0 when its width is under contentWidth, otherwise a single
                // ellipsis character. The style's text is not drawn in this mode.
                if (this.textPaint.measureText(String.valueOf(0)) < (float) width) {
                    text = "0";
                } else {
                    text = "\u2026";
                }

                canvas.drawText(text, centerX, baseline, this.textPaint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.contentHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.contentWidth;
    }

    @Override
    public int getOpacity() {
        // Translucent, because the rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the text paint takes the alpha; the shape drawables keep their own paints.
        this.textPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Remeasures after each bounds change, so the shrink step in measure sees the new width
        // and draw uses the capped sizes.
        this.measure();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.textPaint.setColorFilter(colorFilter);
    }

    //set corner
    public void setCornerRadius(float radius) {
        // Also writes the radius back to the style, where later measure calls reuse it. In the
        // default mode, measure passes the height, which then stays in style.cornerRadius.
        style.cornerRadius = radius;
        cornerRadii[7] = radius;
        cornerRadii[6] = radius;
        cornerRadii[5] = radius;
        cornerRadii[4] = radius;
        cornerRadii[3] = radius;
        cornerRadii[2] = radius;
        cornerRadii[1] = radius;
        cornerRadii[0] = radius;
        leftRadii[7] = radius;
        leftRadii[6] = radius;
        leftRadii[1] = radius;
        leftRadii[0] = radius;
        leftRadii[5] = 0.0F;
        leftRadii[4] = 0.0F;
        leftRadii[3] = 0.0F;
        leftRadii[2] = 0.0F;
        rightRadii[7] = 0.0F;
        rightRadii[6] = 0.0F;
        rightRadii[1] = 0.0F;
        rightRadii[0] = 0.0F;
        rightRadii[5] = radius;
        rightRadii[4] = radius;
        rightRadii[3] = radius;
        rightRadii[2] = radius;
    }

    // Shortens the text, then the ellipsis, until both fit into maxWidth.
    public final String ellipsize(
            final String text,
            final int maxWidth
    ) {
        // Returns the text unchanged when it already fits. Otherwise each loop pass drops one
        // character, and once no characters remain it drops one dot per pass.
        float textWidth = this.textPaint.measureText(text);
        float limit = (float) maxWidth;
        if (textWidth <= limit) {
            return text;
        }

        String trimmed = text;
        String ellipsis = "...";
        // Take "AB" with no room at all. Pass one leaves "A". Pass two leaves "" and then "..".
        // Later passes leave "." and finally "", which ends the loop, so two empty parts go to
        // NativeAdBinder.concat.
        while (this.textPaint.measureText(trimmed + ellipsis) > limit) {
            if (trimmed.length() > 0) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }

            if (trimmed.length() != 0) {
                continue;
            }

            ellipsis = ellipsis.substring(0, ellipsis.length() - 1);
            if (ellipsis.length() == 0) {
                break;
            }
        }

        return NativeAdBinder.concat(trimmed, ellipsis);
    }

    public final void measure() {
        Style style = this.style;
        float textSize = style.textSize;
        // Height is the text size plus vertical padding, truncated. With 2.5 padding on each side
        // and a textSize of 24.5, it is 29.
        int height = this.contentHeight = (int) (style.paddingTop + textSize + style.paddingBottom);
        String text = style.text;
        text = text == null ? "" : text;
        String suffix = "";
        switch (style.layoutMode) {
            case 2:
                // Mode 2 needs only the text and horizontal padding. Modes 4 and 8 also add the
                // suffix and the gap between segments.
                this.textWidth = (int) this.textPaint.measureText(text);
                this.contentWidth = (int) ((float) this.textWidth + this.style.paddingStart + this.style.paddingEnd);
                this.setCornerRadius(this.style.cornerRadius);
                break;
            case 4:
                this.textWidth = (int) this.textPaint.measureText(text);
                this.suffixWidth = (int) this.textPaint.measureText(suffix);
                this.contentWidth = (int) ((float) (this.textWidth + this.suffixWidth) + this.style.paddingStart + this.style.paddingEnd + this.style.gap);
                this.setCornerRadius(this.style.cornerRadius);
                break;
            case 8:
                this.textWidth = (int) this.textPaint.measureText(text);
                this.suffixWidth = (int) this.textPaint.measureText(suffix);
                this.contentWidth = (int) ((float) (this.textWidth + this.suffixWidth) + this.style.paddingStart + this.style.paddingEnd + this.style.gap);
                this.setCornerRadius(this.style.cornerRadius);
                break;
            default:
                // The compact pill is textSize wide plus padding, and it uses the full height as
                // its corner radius.
                this.contentWidth = (int) (textSize + style.paddingStart + style.paddingEnd);
                this.setCornerRadius((float) height);
        }

        // Shrink the content to the bounds when they are narrower than measured.
        int width = this.getBounds().width();
        if (width > 0) {
            style = this.style;
            switch (style.layoutMode) {
                case 2:
                    // For example, a width of 30, paddings of 5 and 5, and a measured textWidth of
                    // 50 give a contentWidth of 60. textWidth then becomes 20 and contentWidth 30,
                    // and draw ellipsizes the text to 20.
                    if (width < this.contentWidth) {
                        int available = (int) ((float) width - style.paddingStart - style.paddingEnd);
                        this.textWidth = available;
                        this.textWidth = available > 0 ? available : 0;
                        this.contentWidth = width;
                    }
                    break;
                case 4:
                case 8:
                    if (width < this.contentWidth) {
                        float boundsWidth = (float) width;
                        // If even the text plus padding overflows, the text gets what is left
                        // after padding and the suffix slot drops to zero. Otherwise the text
                        // keeps its width and the suffix gets the remainder after the gap, floored
                        // at zero.
                        if (boundsWidth < (float) this.textWidth + style.paddingStart + style.paddingEnd) {
                            int available = (int) (boundsWidth - style.paddingStart - style.paddingEnd);
                            this.textWidth = available;
                            this.textWidth = available <= 0 ? 0 : available;
                            this.suffixWidth = 0;
                        } else {
                            int available = (int) ((float) (width - this.textWidth) - style.paddingStart - style.paddingEnd - style.gap);
                            this.suffixWidth = available;
                            this.suffixWidth = available > 0 ? available : 0;
                        }

                        this.contentWidth = width;
                    }
            }
        }

    }

    public SpannableString toSpan() {
        SpannableString ss = new SpannableString(" ");
        // The image span covers the single placeholder character.
        ss.setSpan(new ImageSpan(this, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting the bounds to the measured size and then measuring again makes the bounds width
        // equal contentWidth, so the shrink step leaves the sizes as they are for the ImageSpan.
        super.setBounds(0, 0, this.contentWidth, this.contentHeight);
        this.measure();
        return ss;
    }

}
