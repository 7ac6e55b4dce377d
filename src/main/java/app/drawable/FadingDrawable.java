package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a wrapped drawable faded by {@link #alpha} (0 hidden, 1 fully shown). An animator sets
 * alpha and invalidates, so the fade runs frame by frame.
 */
public class FadingDrawable extends Drawable {

    /** The fade, from 0 (hidden) to 1 (fully shown). */
    public float alpha = 1f;

    private final Drawable wrapped;

    public FadingDrawable(Drawable wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void draw(Canvas canvas) {
        if (alpha <= 0f) {
            return;
        }
        wrapped.setAlpha(Math.round(Math.min(alpha, 1f) * 255));
        wrapped.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int value) {
        alpha = value / 255f;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
