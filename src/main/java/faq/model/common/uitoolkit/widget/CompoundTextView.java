/*
 * Gives a text view's compound drawables one fixed pixel size, read from the drawableWidth and
 * drawableHeight XML attributes. Both overridden setters resize every non-null drawable before
 * passing it to the superclass, so drawables set from code are also resized. init runs after the
 * superclass constructor, so it sets the drawables already present again to push them through the
 * resize.
 */
package faq.model.common.uitoolkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.List;

import faq.model.common.uitoolkit.R;

/**
 * Simple TextView widget-wrapper to automatically set a size of compound (composite) drawables.
 */
public class CompoundTextView extends AppCompatTextView {
    /**
     * Pixel sizes given to each drawable's bounds; 0 when the attribute is absent.
     */
    public int mDrawableWidth;
    public int mDrawableHeight;

    public CompoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public CompoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    /**
     * Keeps each drawable's left/top corner and sets only its size, e.g. bounds (4,4,10,10) with
     * width 24 and height 16 become (4,4,28,20); null slots are skipped because the four-slot
     * lists passed in may hold nulls.
     */
    public final void resizeDrawables(List<Drawable> drawables) {
        for (Drawable drawable : drawables) {
            if (drawable == null) {
                continue;
            }

            Rect bounds = drawable.copyBounds();
            bounds.right = bounds.left + mDrawableWidth;
            bounds.bottom = bounds.top + mDrawableHeight;
            drawable.setBounds(bounds);
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray attr = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CompoundTextView, 0, 0);

        try {
            mDrawableWidth = attr.getDimensionPixelSize(
                    R.styleable.CompoundTextView_drawableWidth, 0);
            mDrawableHeight = attr.getDimensionPixelSize(
                    R.styleable.CompoundTextView_drawableHeight, 0);
        } finally {
            // The TypedArray is recycled in finally so it is released even if reading a dimension
            // throws.
            attr.recycle();
        }

        // Re-apply the drawables already set so they get resized.
        Drawable[] drawables = getCompoundDrawablesRelative();
        // A start or end drawable means they were set relatively, so they are set again through
        // the relative setter to keep start/end placement; otherwise the absolute
        // left/top/right/bottom drawables are used.
        if (drawables[0] != null || drawables[2] != null) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            drawables = getCompoundDrawables();
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    public final void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Resizing comes before the superclass call so that the superclass sees the final bounds.
        resizeDrawables(Arrays.asList(left, top, right, bottom));
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public final void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        resizeDrawables(Arrays.asList(start, top, end, bottom));
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }
}
