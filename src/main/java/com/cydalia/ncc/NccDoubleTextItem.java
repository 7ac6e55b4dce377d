package com.cydalia.ncc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cydalia.ncc.internal.NccLinearLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A list row of two text columns. The start column holds the primary and secondary texts (and an
 * optional info text), the end column the second primary and second secondary texts and the
 * number texts. Depending on the layout type the row also carries an icon, a switch or a check
 * box. The views are built in code; their ids are the ncc ones (top_text, bottom_text, ...) so
 * that callers can look them up.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class NccDoubleTextItem extends NccLinearLayout {

    /** Plain two-column row. */
    public static final int TYPE_DEFAULT = 1735212860;
    /** Two columns whose widths follow the texts. */
    public static final int TYPE_COLUMNS = 1735212861;
    /** Row with a switch at the end. */
    public static final int TYPE_SWITCH = 1735212863;
    /** Row with an amount (number) column. */
    public static final int TYPE_NUMBER = 1735212865;
    /** Row with an icon. */
    public static final int TYPE_ICON = 1735212866;
    /** Row with a check box, for lists the user picks from. */
    public static final int TYPE_SELECT = 1735212867;
    /** Row that shows an error text. */
    public static final int TYPE_ERROR = 1735212868;
    /** Row with a check box next to the texts. */
    public static final int TYPE_CHECKABLE = 1735212869;
    /** Row with an icon and an amount column. */
    public static final int TYPE_ICON_NUMBER = 1735212870;
    /** Row with a second text column and a hidden check state. */
    public static final int TYPE_SECOND_TEXT = 1735212871;

    /** Value of an unset resource id or mWeight. */
    public static final int DEFAULT_VALUE = 0;

    private static final float DEFAULT_LEFT_COLUMN_WEIGHT = 5f;
    private static final float TOTAL_COLUMN_WEIGHT = 10f;

    private final int mLayoutType;
    private final boolean mRightIcon;

    private TextView mTopText;
    private TextView mBottomText;
    private TextView mInfoTextItem;
    private TextView mSecondTopText;
    private TextView mSecondBottomText;
    private TextView mNumberItem;
    private TextView mSecondNumberItem;
    private ImageView mIconImageItem;
    private FrameLayout mIconContainer;
    private CompoundButton mControlItem;
    private LinearLayout mColumnsContainer;

    /** Start (left) column; read by the global layout measurement. */
    public LinearLayout startColumn;
    /** End (right) column; read by the global layout measurement. */
    public LinearLayout endColumn;
    /** Pending one-shot listener that balances the column weights after the first layout. */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /** Observer the pending listener was registered on. */
    public Reference<ViewTreeObserver> observerRef;

    private CharSequence mPrimaryText;
    private CharSequence mSecondaryText;
    private CharSequence mSecondPrimaryText;
    private CharSequence mSecondSecondaryText;
    private CharSequence mInfoText;
    private CharSequence mNumberText;
    private CharSequence mSecondNumberText;
    private CharSequence mPrimaryTextAccessibilityText;
    private CharSequence mSecondaryTextAccessibilityText;
    private CharSequence mSecondPrimaryTextAccessibilityText;
    private CharSequence mSecondSecondaryTextAccessibilityText;
    private CharSequence mNumberItemAccessibilityText;

    private boolean mPrimaryOnTop = false;
    private boolean mEqualColumns = true;
    private float mWrappedLeftColumnWeight = DEFAULT_LEFT_COLUMN_WEIGHT;
    private boolean mWrapText = true;
    private boolean mAirySpacing = false;
    private boolean mItemChecked = false;
    private int mIconRes = DEFAULT_VALUE;
    private int mIconContentDescriptionRes = DEFAULT_VALUE;
    private CompoundButton.OnCheckedChangeListener mSwitchOnCheckedListener;

    private boolean mFocusableItem = false;
    private boolean mHorizontallyScrolling = false;
    private boolean mStretched = false;
    private float mWeight = DEFAULT_VALUE;
    private boolean mForceSingleLineSecondary = false;
    private Context mStyledContext;

    private int mBasePaddingVertical = -1;

    public NccDoubleTextItem(Context context) {
        this(context, TYPE_DEFAULT, false);
    }

    public NccDoubleTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NccDoubleTextItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NccDoubleTextItem, defStyle, 0);
        try {
            mLayoutType = a.getInt(R.styleable.NccDoubleTextItem_layoutType, TYPE_DEFAULT);
            mRightIcon = a.getBoolean(R.styleable.NccDoubleTextItem_rightIcon, false);
            mPrimaryText = a.getText(R.styleable.NccDoubleTextItem_primaryText);
            mSecondaryText = a.getText(R.styleable.NccDoubleTextItem_secondaryText);
            mSecondPrimaryText = a.getText(R.styleable.NccDoubleTextItem_secondPrimaryText);
            mSecondSecondaryText = a.getText(R.styleable.NccDoubleTextItem_secondSecondaryText);
            mInfoText = a.getText(R.styleable.NccDoubleTextItem_infoText);
            mNumberText = a.getText(R.styleable.NccDoubleTextItem_numberText);
            mPrimaryOnTop = a.getBoolean(R.styleable.NccDoubleTextItem_primaryOnTop, false);
            mEqualColumns = a.getBoolean(R.styleable.NccDoubleTextItem_equalColumns, true);
            mWrapText = a.getBoolean(R.styleable.NccDoubleTextItem_wrapText, true);
            mAirySpacing = a.getBoolean(R.styleable.NccDoubleTextItem_airySpacing, false);
            mItemChecked = a.getBoolean(R.styleable.NccDoubleTextItem_itemChecked, false);
            mIconRes = a.getResourceId(R.styleable.NccDoubleTextItem_icon, DEFAULT_VALUE);
        } finally {
            a.recycle();
        }
        setupLayout();
    }

    public NccDoubleTextItem(Context context, int layoutType) {
        this(context, layoutType, false);
    }

    /**
     * @param defStyleAttr theme attribute holding the row's default style, 0 for none
     */
    public NccDoubleTextItem(Context context, int layoutType, int defStyleAttr) {
        super(context, null, defStyleAttr);
        mLayoutType = layoutType;
        mRightIcon = false;
        setupLayout();
    }

    public NccDoubleTextItem(Context context, int layoutType, boolean rightIcon) {
        super(context);
        mLayoutType = layoutType;
        mRightIcon = rightIcon;
        setupLayout();
    }

    // region factories

    /**
     * A row with an icon (0 for none).
     */
    public static NccDoubleTextItem create(Context context, CharSequence primaryText,
            CharSequence secondaryText, boolean primaryOnTop, int iconRes, boolean airySpacing) {
        NccDoubleTextItem item = new NccDoubleTextItem(context,
                iconRes != DEFAULT_VALUE ? TYPE_ICON : TYPE_DEFAULT, false);
        item.setPrimaryOnTop(primaryOnTop);
        item.setPrimaryText(primaryText);
        item.setSecondaryText(secondaryText);
        item.setIconItem(iconRes);
        item.setAirySpacing(airySpacing);
        return item;
    }

    /**
     * A row with an amount in the end column.
     */
    public static NccDoubleTextItem create(Context context, CharSequence primaryText,
            CharSequence secondaryText, boolean primaryOnTop, CharSequence numberText,
            boolean airySpacing) {
        NccDoubleTextItem item = new NccDoubleTextItem(context, TYPE_NUMBER, false);
        item.setPrimaryOnTop(primaryOnTop);
        item.setPrimaryText(primaryText);
        item.setSecondaryText(secondaryText);
        item.setNumberText(numberText);
        item.setAirySpacing(airySpacing);
        return item;
    }

    /**
     * Same as {@link #create(Context, CharSequence, CharSequence, boolean, int, boolean)}, with
     * the icon always shown.
     */
    public static NccDoubleTextItem withIcon(Context context, CharSequence primaryText,
            CharSequence secondaryText, boolean primaryOnTop, int iconRes, boolean airySpacing) {
        NccDoubleTextItem item = new NccDoubleTextItem(context, TYPE_ICON, false);
        item.setPrimaryOnTop(primaryOnTop);
        item.setPrimaryText(primaryText);
        item.setSecondaryText(secondaryText);
        item.setIconItem(iconRes);
        item.setAirySpacing(airySpacing);
        return item;
    }

    /**
     * Same as {@link #withIcon(Context, CharSequence, CharSequence, boolean, int, boolean)}.
     */
    public static NccDoubleTextItem createWithIcon(Context context, CharSequence primaryText,
            CharSequence secondaryText, boolean primaryOnTop, int iconRes, boolean airySpacing) {
        return withIcon(context, primaryText, secondaryText, primaryOnTop, iconRes, airySpacing);
    }

    // endregion

    /** The layout type the row was built with, one of the TYPE_ constants. */
    public int getLayoutStyle() {
        return mLayoutType;
    }

    /** The container of the text columns. */
    public LinearLayout getItemContainer() {
        return mColumnsContainer;
    }

    /** The switch or check box of the row, null for a row without one. */
    public CompoundButton getSwitchContainer() {
        return mControlItem;
    }

    // region layout

    private void setupLayout() {
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        int vertical = dp(12);
        setPadding(padding, vertical, padding, vertical);
        mBasePaddingVertical = vertical;
        setMinimumHeight(dp(56));

        mColumnsContainer = new LinearLayout(context);
        mColumnsContainer.setId(R.id.columns_container);
        mColumnsContainer.setOrientation(HORIZONTAL);
        mColumnsContainer.setGravity(Gravity.CENTER_VERTICAL);

        startColumn = new LinearLayout(context);
        startColumn.setId(R.id.left_column_container);
        startColumn.setOrientation(VERTICAL);
        mTopText = newText(R.id.top_text, 16, android.R.attr.textColorPrimary);
        mBottomText = newText(R.id.bottom_text, 14, android.R.attr.textColorSecondary);
        mInfoTextItem = newText(R.id.info_text, 14, android.R.attr.textColorSecondary);
        startColumn.addView(mTopText);
        startColumn.addView(mBottomText);
        startColumn.addView(mInfoTextItem);

        endColumn = new LinearLayout(context);
        endColumn.setId(R.id.right_column_container);
        endColumn.setOrientation(VERTICAL);
        endColumn.setGravity(Gravity.END);
        mSecondTopText = newText(R.id.second_top_text, 16, android.R.attr.textColorPrimary);
        mSecondBottomText = newText(R.id.second_bottom_text, 14, android.R.attr.textColorSecondary);
        mNumberItem = newText(R.id.number_item, 16, android.R.attr.textColorPrimary);
        mSecondNumberItem = newText(R.id.second_number_item, 14, android.R.attr.textColorSecondary);
        for (TextView end : new TextView[] {mSecondTopText, mSecondBottomText, mNumberItem, mSecondNumberItem}) {
            end.setGravity(Gravity.END);
            endColumn.addView(end);
        }
        endColumn.setPaddingRelative(dp(8), 0, 0, 0);

        mColumnsContainer.addView(startColumn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mColumnsContainer.addView(endColumn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        boolean hasIcon = mLayoutType == TYPE_ICON || mLayoutType == TYPE_ICON_NUMBER;
        if (hasIcon) {
            mIconContainer = new FrameLayout(context);
            mIconContainer.setId(R.id.icon_container);
            mIconImageItem = new ImageView(context);
            mIconImageItem.setId(R.id.icon_image_item);
            mIconContainer.addView(mIconImageItem, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        }
        if (hasIcon && !mRightIcon) {
            addView(mIconContainer, iconParams(false));
        }
        addView(mColumnsContainer, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (hasIcon && mRightIcon) {
            addView(mIconContainer, iconParams(true));
        }

        if (mLayoutType == TYPE_SWITCH) {
            mControlItem = new NccSwitch(context, null);
            mControlItem.setId(R.id.switch_item);
        } else if (mLayoutType == TYPE_SELECT || mLayoutType == TYPE_CHECKABLE) {
            mControlItem = new CheckBox(context);
            mControlItem.setId(R.id.select_item);
        }
        if (mControlItem != null) {
            mControlItem.setChecked(mItemChecked);
            mControlItem.setOnCheckedChangeListener((button, checked) -> {
                mItemChecked = checked;
                if (mSwitchOnCheckedListener != null) {
                    mSwitchOnCheckedListener.onCheckedChanged(button, checked);
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(dp(8));
            addView(mControlItem, params);
        }
        if (mLayoutType == TYPE_ERROR) {
            mTopText.setTextColor(resolveColor(android.R.attr.colorError, mTopText.getCurrentTextColor()));
        }
        if (mLayoutType == TYPE_COLUMNS) {
            mEqualColumns = false;
        }

        applyTexts();
        applyColumnWeights();
        setItemPressable();
        setWrapText(mWrapText);
        setAirySpacing(mAirySpacing);
        setIconItem(mIconRes);
    }

    private LayoutParams iconParams(boolean end) {
        LayoutParams params = new LayoutParams(dp(40), dp(40));
        if (end) {
            params.setMarginStart(dp(16));
        } else {
            params.setMarginEnd(dp(16));
        }
        return params;
    }

    private TextView newText(int id, int sizeSp, int colorAttr) {
        TextView view = new TextView(getContext()) {
            // Binders that write the text view directly show it, as the setters do.
            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(text, type);
                setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(text) && getParent() == endColumn) {
                    endColumn.setVisibility(VISIBLE);
                }
            }
        };
        view.setId(id);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int color = resolveColor(colorAttr, 0);
        if (color != 0) {
            view.setTextColor(color);
        }
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private int resolveColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(attr, value, true)) {
            return fallback;
        }
        if (value.resourceId != 0) {
            ColorStateList list = getContext().getColorStateList(value.resourceId);
            return list.getDefaultColor();
        }
        return value.data;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void setItemPressable() {
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.ncc_textItemBackgroundDrawable, value, true)
                && value.resourceId != 0) {
            setBackgroundResource(value.resourceId);
        }
    }

    /** Puts the texts in their views, following mPrimaryOnTop, and hides the empty lines. */
    private void applyTexts() {
        if (mTopText == null) {
            return;
        }
        CharSequence top = mPrimaryOnTop ? mPrimaryText : mSecondaryText;
        CharSequence bottom = mPrimaryOnTop ? mSecondaryText : mPrimaryText;
        CharSequence topDescription = mPrimaryOnTop ? mPrimaryTextAccessibilityText : mSecondaryTextAccessibilityText;
        CharSequence bottomDescription = mPrimaryOnTop ? mSecondaryTextAccessibilityText : mPrimaryTextAccessibilityText;
        CharSequence secondTop = mPrimaryOnTop ? mSecondPrimaryText : mSecondSecondaryText;
        CharSequence secondBottom = mPrimaryOnTop ? mSecondSecondaryText : mSecondPrimaryText;
        CharSequence secondTopDescription =
                mPrimaryOnTop ? mSecondPrimaryTextAccessibilityText : mSecondSecondaryTextAccessibilityText;
        CharSequence secondBottomDescription =
                mPrimaryOnTop ? mSecondSecondaryTextAccessibilityText : mSecondPrimaryTextAccessibilityText;
        show(mTopText, top, topDescription);
        show(mBottomText, bottom, bottomDescription);
        show(mInfoTextItem, mInfoText, null);
        show(mSecondTopText, secondTop, secondTopDescription);
        show(mSecondBottomText, secondBottom, secondBottomDescription);
        show(mNumberItem, mNumberText, mNumberItemAccessibilityText);
        show(mSecondNumberItem, mSecondNumberText, null);
        boolean endEmpty = mSecondTopText.getVisibility() == GONE && mSecondBottomText.getVisibility() == GONE
                && mNumberItem.getVisibility() == GONE && mSecondNumberItem.getVisibility() == GONE;
        endColumn.setVisibility(endEmpty ? GONE : VISIBLE);
    }

    private static void show(TextView view, CharSequence text, CharSequence description) {
        view.setText(text);
        view.setContentDescription(description);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private void applyColumnWeights() {
        if (startColumn == null || endColumn == null) {
            return;
        }
        if (mEqualColumns) {
            adjustColumnWeights(this, startColumn, endColumn, 1f, 1f);
        } else {
            float left = Math.max(0f, Math.min(TOTAL_COLUMN_WEIGHT, mWrappedLeftColumnWeight));
            adjustColumnWeights(this, startColumn, endColumn, left, TOTAL_COLUMN_WEIGHT - left);
        }
    }

    /**
     * Gives the two columns the weights. A mWeight of 0 lets the column take its own width.
     */
    public static void adjustColumnWeights(NccDoubleTextItem item, LinearLayout startColumn,
            LinearLayout endColumn, float startWeight, float endWeight) {
        setColumnWeight(startColumn, startWeight);
        setColumnWeight(endColumn, endWeight);
        item.requestLayout();
    }

    private static void setColumnWeight(LinearLayout column, float columnWeight) {
        ViewGroup.LayoutParams current = column.getLayoutParams();
        LayoutParams params = current instanceof LayoutParams
                ? (LayoutParams) current
                : new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = columnWeight;
        params.width = columnWeight > 0f ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        column.setLayoutParams(params);
    }

    // endregion

    // region texts

    public CharSequence getPrimaryText() {
        return mPrimaryText;
    }

    public void setPrimaryText(CharSequence text) {
        mPrimaryText = text;
        applyTexts();
    }

    public CharSequence getSecondaryText() {
        return mSecondaryText;
    }

    public void setSecondaryText(CharSequence text) {
        mSecondaryText = text;
        applyTexts();
    }

    public CharSequence getSecondPrimaryText() {
        return mSecondPrimaryText;
    }

    public void setSecondPrimaryText(CharSequence text) {
        mSecondPrimaryText = text;
        applyTexts();
    }

    public CharSequence getSecondSecondaryText() {
        return mSecondSecondaryText;
    }

    public void setSecondSecondaryText(CharSequence text) {
        mSecondSecondaryText = text;
        applyTexts();
    }

    public CharSequence getInfoText() {
        return mInfoText;
    }

    public void setInfoText(CharSequence text) {
        mInfoText = text;
        applyTexts();
    }

    public CharSequence getNumberText() {
        return mNumberText;
    }

    public void setNumberText(CharSequence text) {
        mNumberText = text;
        applyTexts();
    }

    public CharSequence getSecondNumberText() {
        return mSecondNumberText;
    }

    public void setSecondNumberText(CharSequence text) {
        mSecondNumberText = text;
        applyTexts();
    }

    public void setInfoTextItemColor(int color) {
        mInfoTextItem.setTextColor(color);
    }

    public void setNumberItemColor(int color) {
        mNumberItem.setTextColor(color);
    }

    public CharSequence getPrimaryTextAccessibilityText() {
        return mPrimaryTextAccessibilityText;
    }

    public void setPrimaryTextAccessibilityText(CharSequence text) {
        mPrimaryTextAccessibilityText = text;
        applyTexts();
    }

    public CharSequence getSecondaryTextAccessibilityText() {
        return mSecondaryTextAccessibilityText;
    }

    public void setSecondaryTextAccessibilityText(CharSequence text) {
        mSecondaryTextAccessibilityText = text;
        applyTexts();
    }

    public CharSequence getSecondPrimaryTextAccessibilityText() {
        return mSecondPrimaryTextAccessibilityText;
    }

    public void setSecondPrimaryTextAccessibilityText(CharSequence text) {
        mSecondPrimaryTextAccessibilityText = text;
        applyTexts();
    }

    public CharSequence getSecondSecondaryTextAccessibilityText() {
        return mSecondSecondaryTextAccessibilityText;
    }

    public void setSecondSecondaryTextAccessibilityText(CharSequence text) {
        mSecondSecondaryTextAccessibilityText = text;
        applyTexts();
    }

    public CharSequence getNumberItemAccessibilityText() {
        return mNumberItemAccessibilityText;
    }

    public void setNumberItemAccessibilityText(CharSequence text) {
        mNumberItemAccessibilityText = text;
        applyTexts();
    }

    /** The text view on the top line of the start column. */
    public TextView getTopTextItem() {
        return mTopText;
    }

    /** The text view on the bottom line of the start column. */
    public TextView getBottomTextItem() {
        return mBottomText;
    }

    /** The text view on the top line of the end column. */
    public TextView getSecondTopTextItem() {
        return mSecondTopText;
    }

    /** The text view on the bottom line of the end column. */
    public TextView getSecondBottomView() {
        return mSecondBottomText;
    }

    // endregion

    // region appearance

    public boolean isPrimaryOnTop() {
        return mPrimaryOnTop;
    }

    public boolean getPrimaryOnTop() {
        return mPrimaryOnTop;
    }

    public void setPrimaryOnTop(boolean value) {
        mPrimaryOnTop = value;
        applyTexts();
    }

    public boolean getEqualColumns() {
        return mEqualColumns;
    }

    public void setEqualColumns(boolean value) {
        mEqualColumns = value;
        applyColumnWeights();
    }

    public float getWrappedLeftColumnWeight() {
        return mWrappedLeftColumnWeight;
    }

    /**
     * The start column's share of 10 when the columns are not equal; the end column gets the
     * rest (none at 10, so it takes its own width).
     */
    public void setWrappedLeftColumnWeight(float value) {
        mWrappedLeftColumnWeight = value;
        mEqualColumns = false;
        applyColumnWeights();
    }

    public boolean getWrapText() {
        return mWrapText;
    }

    public void setWrapText(boolean value) {
        mWrapText = value;
        for (TextView view : new TextView[] {mTopText, mBottomText, mSecondTopText, mSecondBottomText}) {
            if (value) {
                view.setMaxLines(Integer.MAX_VALUE);
                view.setSingleLine(false);
                view.setEllipsize(null);
            } else {
                view.setMaxLines(1);
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        if (mForceSingleLineSecondary) {
            mBottomText.setSingleLine(true);
            mBottomText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public boolean getAirySpacing() {
        return mAirySpacing;
    }

    /** Airy rows get ncc_padding_small more padding on top and bottom. */
    public void setAirySpacing(boolean value) {
        mAirySpacing = value;
        int vertical = mBasePaddingVertical;
        if (value) {
            vertical += getResources().getDimensionPixelSize(R.dimen.ncc_padding_small);
        }
        setPadding(getPaddingLeft(), vertical, getPaddingRight(), vertical);
    }

    public int getIconItem() {
        return mIconRes;
    }

    /** Shows the drawable, tinted with ncc_textItemIconColor; 0 hides the icon. */
    public void setIconItem(int drawableRes) {
        mIconRes = drawableRes;
        if (mIconImageItem == null) {
            return;
        }
        if (drawableRes == DEFAULT_VALUE) {
            mIconImageItem.setImageDrawable(null);
            mIconContainer.setVisibility(GONE);
            return;
        }
        mIconContainer.setVisibility(VISIBLE);
        mIconImageItem.setImageResource(drawableRes);
        TypedValue value = new TypedValue();
        if (getContext().getTheme().resolveAttribute(R.attr.ncc_textItemIconColor, value, true)
                && mIconImageItem.getDrawable() != null) {
            mIconImageItem.getDrawable().mutate().setTint(value.data);
        }
        if (mIconContentDescriptionRes != DEFAULT_VALUE) {
            mIconContainer.setContentDescription(getContext().getString(mIconContentDescriptionRes));
        }
    }

    public android.graphics.drawable.Drawable getIconDrawable() {
        return mIconImageItem == null ? null : mIconImageItem.getDrawable();
    }

    /** Shows the drawable as it is (untinted); null hides the icon. */
    public void setIconDrawable(android.graphics.drawable.Drawable drawable) {
        if (mIconImageItem == null) {
            return;
        }
        mIconImageItem.setImageDrawable(drawable);
        mIconContainer.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /** Clicks on the icon, not the whole row, go to listener; a row without an icon ignores it. */
    public void setIconOnClickListener(View.OnClickListener listener) {
        if (mIconContainer != null) {
            mIconContainer.setOnClickListener(listener);
        }
    }

    public int getIconContentDescription() {
        return mIconContentDescriptionRes;
    }

    public void setIconContentDescription(int stringRes) {
        mIconContentDescriptionRes = stringRes;
        if (mIconContainer != null && stringRes != DEFAULT_VALUE) {
            mIconContainer.setContentDescription(getContext().getString(stringRes));
        }
    }

    /** Describes the icon for accessibility; null removes the description. */
    public void setIconContentDescription(CharSequence description) {
        mIconContentDescriptionRes = DEFAULT_VALUE;
        if (mIconContainer != null) {
            mIconContainer.setContentDescription(description);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mTopText == null) {
            // Called by a super constructor, before the views exist.
            return;
        }
        for (TextView view : new TextView[] {mTopText, mBottomText, mInfoTextItem, mSecondTopText,
                mSecondBottomText, mNumberItem, mSecondNumberItem}) {
            view.setEnabled(enabled);
        }
        if (mControlItem != null) {
            mControlItem.setEnabled(enabled);
        }
        if (mIconImageItem != null) {
            TypedValue value = new TypedValue();
            float disabled = getContext().getTheme().resolveAttribute(R.attr.ncc_disabledAlpha, value, true)
                    ? value.getFloat() : 0.5f;
            mIconImageItem.setAlpha(enabled ? 1f : disabled);
        }
    }

    // endregion

    // region check state

    public boolean isItemChecked() {
        return mItemChecked;
    }

    public boolean getItemChecked() {
        return mItemChecked;
    }

    public void setItemChecked(boolean checked) {
        mItemChecked = checked;
        if (mControlItem != null) {
            mControlItem.setChecked(checked);
        }
        setActivated(checked);
    }

    public CompoundButton.OnCheckedChangeListener getSwitchOnCheckedListener() {
        return mSwitchOnCheckedListener;
    }

    public void setSwitchOnCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitchOnCheckedListener = listener;
    }

    /**
     * Runs the click action kept in this row's tag (a {@link View.OnClickListener} or a
     * {@link Runnable}), so a row's own click listener can hand the click on without calling
     * itself again. Returns whether a tagged action ran.
     */
    public boolean performTaggedClick() {
        Object tag = getTag();
        if (tag instanceof View.OnClickListener) {
            ((View.OnClickListener) tag).onClick(this);
            return true;
        }
        if (tag instanceof Runnable) {
            ((Runnable) tag).run();
            return true;
        }
        return false;
    }

    // endregion

    // region weighted layout

    public boolean getClickable() {
        return isClickable();
    }

    public boolean isFocusableItem() {
        return mFocusableItem;
    }

    public void setFocusableItem(boolean value) {
        mFocusableItem = value;
    }

    public boolean isHorizontallyScrolling() {
        return mHorizontallyScrolling;
    }

    public void setHorizontallyScrolling(boolean value) {
        mHorizontallyScrolling = value;
    }

    public boolean getStretched() {
        return mStretched;
    }

    public void setStretched(boolean value) {
        mStretched = value;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float value) {
        mWeight = value;
    }

    public boolean getForceSingleLineSecondary() {
        return mForceSingleLineSecondary;
    }

    public void setForceSingleLineSecondary(boolean value) {
        mForceSingleLineSecondary = value;
    }

    public Context getStyledContext() {
        return mStyledContext;
    }

    public void setStyledContext(Context context) {
        mStyledContext = context;
    }

    /**
     * Applies the weighted-layout settings (focusable, horizontally scrolling texts, mStretched
     * start column of the given mWeight, single-line secondary text) and, once laid out, narrows a
     * short start column beside a long end column to 2 : 8.
     */
    public void initWeightedLayout() {
        setFocusable(mFocusableItem);
        for (TextView view : new TextView[] {mTopText, mBottomText, mSecondTopText, mSecondBottomText}) {
            view.setHorizontallyScrolling(mHorizontallyScrolling);
        }
        if (mStretched && mWeight > 0f) {
            mWrappedLeftColumnWeight = Math.min(mWeight, TOTAL_COLUMN_WEIGHT);
            mEqualColumns = false;
            applyColumnWeights();
        }
        if (mStyledContext != null) {
            int color = resolveStyledColor(mStyledContext, android.R.attr.textColorPrimary);
            if (color != 0) {
                mTopText.setTextColor(color);
                mSecondTopText.setTextColor(color);
            }
        }
        setWrapText(mWrapText);
        ViewTreeObserver observer = getViewTreeObserver();
        if (layoutListener != null && observerRef != null) {
            ViewTreeObserver old = observerRef.get();
            if (old != null && old.isAlive()) {
                old.removeOnGlobalLayoutListener(layoutListener);
            }
        }
        layoutListener = this::balanceColumns;
        observerRef = new WeakReference<>(observer);
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    private static int resolveStyledColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0
                ? context.getColorStateList(value.resourceId).getDefaultColor() : value.data;
    }

    /** Runs once after the first layout: a start column up to a fifth of the width beside an end
     * column wider than the rest is reweighted to 2 : 8. */
    private void balanceColumns() {
        ViewTreeObserver.OnGlobalLayoutListener pending = layoutListener;
        Reference<ViewTreeObserver> reference = observerRef;
        if (pending == null || reference == null) {
            return;
        }
        ViewTreeObserver observer = reference.get();
        if (observer == null || !observer.isAlive()) {
            return;
        }
        observer.removeOnGlobalLayoutListener(pending);
        layoutListener = null;
        observerRef = null;
        int measuredWidth = mColumnsContainer != null ? mColumnsContainer.getMeasuredWidth() : getMeasuredWidth();
        int narrowLimit = (int) (measuredWidth * 0.2f);
        int remainingWidth = measuredWidth - narrowLimit;
        if (TextUtils.isEmpty(mPrimaryText) && TextUtils.isEmpty(mSecondaryText)) {
            return;
        }
        if (startColumn.getMeasuredWidth() <= narrowLimit && endColumn.getMeasuredWidth() > remainingWidth) {
            adjustColumnWeights(this, startColumn, endColumn, 2f, 8f);
        }
    }

    // endregion
}
