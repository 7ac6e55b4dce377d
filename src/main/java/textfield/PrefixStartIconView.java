/*
 * Horizontal strip at the start of a TextInputLayout, holding a checkable start icon followed by a
 * prefix text view. The constructor reads the icon's drawable, tint, size and scale type, and the
 * prefix text and style, from the styled attributes it is given, then adds both children. Icon
 * changes go through setStartIconDrawable and setStartIconVisible, which re-pad the prefix and
 * recompute visibility. updateVisibility hides the whole strip when neither child shows, then
 * calls back into the text input layout. Each measure pass also refreshes the prefix padding so
 * that it follows the edit text.
 */
package textfield;

import resources.ViewUtils;
import internal.TintUtils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class PrefixStartIconView extends LinearLayout {

    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public final AppCompatTextView prefixTextView;
    /**
     * Null when the attribute is empty, which keeps the prefix view hidden.
     */
    public CharSequence prefixText;
    /**
     * Starts at 0 and changes only when a different, non-negative size is read.
     */
    public int startIconMinSize;

    public ImageView.ScaleType startIconScaleType;
    public View.OnLongClickListener startIconLongClickListener;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * True keeps the prefix hidden even when prefixText is non-null.
     */
    public boolean prefixHidden;

    public PrefixStartIconView(TextInputLayout textInputLayout, TintTypedArray modern) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts hidden; updateVisibility shows the strip if the icon or the prefix is shown.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        // Inflated without attaching; it is added as the first child at the end of the
        // constructor.
        startIconView = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);

        prefixTextView = new AppCompatTextView(getContext(), null);

        // In right-to-left layouts the icon's end margin is removed.
        if (ViewUtils.isRtl(getContext())) {
            ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).setMarginEnd(0);
        }

        // Clear the click and long-click listeners of the start icon
        startIconView.setOnClickListener(null);
        IconHelper.setIconClickable(startIconView, startIconLongClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        IconHelper.setIconClickable(startIconView, null);

        // Tint and mode are read before the drawable so that setStartIconDrawable can apply them.
        if (modern.b.hasValue(R.styleable.TextInputLayout_startIconTint)) {
            startIconTintList = ViewUtils.getColorStateList(getContext(), modern, R.styleable.TextInputLayout_startIconTint);
        }

        if (modern.b.hasValue(R.styleable.TextInputLayout_startIconTintMode)) {
            startIconTintMode = TintUtils.parseTintMode(modern.b.getInt(R.styleable.TextInputLayout_startIconTintMode, -1), null);
        }

        if (modern.b.hasValue(R.styleable.TextInputLayout_startIconDrawable)) {
            setStartIconDrawable(modern.getDrawable(R.styleable.TextInputLayout_startIconDrawable));
            if (modern.b.hasValue(R.styleable.TextInputLayout_startIconContentDescription)) {
                CharSequence startIconContentDescription = modern.b.getText(R.styleable.TextInputLayout_startIconContentDescription);
                if (startIconView.getContentDescription() != startIconContentDescription) {
                    startIconView.setContentDescription(startIconContentDescription);
                }
            }
            // Defaults to true when the attribute is absent.
            startIconView.setCheckable(modern.b.getBoolean(R.styleable.TextInputLayout_startIconCheckable, true));
        }

        // Defaults to the Material minimum touch target; a resolved 48 px sets both minimum width
        // and height to 48, while a negative value throws.
        int iconSize = modern.b.getDimensionPixelSize(R.styleable.TextInputLayout_startIconMinSize, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (iconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (iconSize != startIconMinSize) {
            startIconMinSize = iconSize;
            startIconView.setMinimumWidth(iconSize);
            startIconView.setMinimumHeight(iconSize);
        }

        if (modern.b.hasValue(R.styleable.TextInputLayout_startIconScaleType)) {
            startIconView.setScaleType(startIconScaleType = IconHelper.toScaleType(modern.b.getInt(R.styleable.TextInputLayout_startIconScaleType, -1)));
        }

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Live region 1 is the polite mode, so accessibility services announce prefix changes
        // without interrupting.
        prefixTextView.setAccessibilityLiveRegion(1);

        prefixTextView.setTextAppearance(modern.b.getResourceId(R.styleable.TextInputLayout_prefixTextAppearance, 0));
        if (modern.b.hasValue(R.styleable.TextInputLayout_prefixTextColor)) {
            prefixTextView.setTextColor(modern.getColorStateList(R.styleable.TextInputLayout_prefixTextColor));
        }
        CharSequence prefixText = modern.b.getText(R.styleable.TextInputLayout_prefixText);
        // An empty prefix is stored as null but still set on the view, so it is hidden by
        // visibility rather than by its text.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        // Runs before the children are added, using whatever visibility setStartIconDrawable gave
        // the icon.
        updateVisibility();

        // Added in this order, the icon sits before the prefix in the horizontal layout.
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Sums the strip's start padding, the prefix view's start padding and, if the icon is visible,
     * the icon's measured width plus its end margin. With padding 8, prefix padding 4 and a
     * visible 48 px icon with margin 0, the result is 60; with the icon gone it is 12.
     */
    public final int getStartIconOffset() {
        int offset = 0;

        if (startIconView.getVisibility() == VISIBLE) {
            offset += startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams()).getMarginEnd();
        }

        return getPaddingStart() + prefixTextView.getPaddingStart() + offset;
    }

    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        // The tint is applied before the icon is shown and refreshed once it is visible.
        if (startIconDrawable != null) {
            IconHelper.applyIconTint(textInputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            IconHelper.refreshIconTint(textInputLayout, startIconView, startIconTintList);
        } else {
            // Clearing the drawable also hides the icon and removes its listeners and content
            // description.
            setStartIconVisible(false);
            startIconView.setOnClickListener(null);
            IconHelper.setIconClickable(startIconView, startIconLongClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            IconHelper.setIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only on a real change, so repeating the same value neither re-pads nor calls back
        // into the layout.
        if ((startIconView.getVisibility() == View.VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updateEditTextPadding();
            updateVisibility();
        }
    }

    public final void updateEditTextPadding() {
        EditText editText = textInputLayout.d;
        // With no edit text there is nothing to align with, so the padding is left as it is.
        if (editText == null) {
            return;
        }

        int padding;

        // With the icon shown, the prefix follows it directly and needs no start padding.
        // Otherwise the prefix takes the edit text's start padding to line up with the typed text.
        if (startIconView.getVisibility() == View.VISIBLE) {
            padding = 0;
        } else {
            padding = editText.getPaddingStart();
        }

        // Top and bottom copy the edit text's compound padding so the prefix lines up vertically
        // with the input; the end gap is a fixed dimension.
        prefixTextView.setPaddingRelative(
                padding,
                editText.getCompoundPaddingTop(),
                getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // The prefix shows only with non-null text and the hide flag off; the strip shows if
        // either child does.
        boolean shouldShowPrefixTextView = prefixText != null && !prefixHidden ? true : false;
        setVisibility(startIconView.getVisibility() == View.VISIBLE || shouldShowPrefixTextView ? View.VISIBLE : View.GONE);
        prefixTextView.setVisibility(shouldShowPrefixTextView ? View.VISIBLE : View.GONE);
        textInputLayout.q();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after every measure so the prefix keeps following changes to the edit text's
        // padding.
        updateEditTextPadding();
    }
}
