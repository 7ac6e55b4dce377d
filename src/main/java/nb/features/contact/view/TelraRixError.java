/*
 * Builds an error panel whose message and button labels come from XML attributes. Each constructor
 * reads the attributes into the string fields first and only then inflates the layout and pushes
 * those values into the views. That order matters because initViews reads the fields that
 * readAttributes fills. The public setters update both the stored string and the view, and the
 * button getters let callers attach actions.
 */
package nb.features.contact.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydalia.ncc.NccButton;
import com.cydalia.ncc.NccError;

import nb.features.contact.R;

import app.ui.util.StringUtils;

/**
 * Error panel with a message and two optional buttons, configured through the TelraRixError
 * XML attributes.
 */
public class TelraRixError extends RelativeLayout {

    public NccError errorView;

    public String errorText;

    public NccButton topButton;

    public String topButtonText;

    public NccButton bottomButton;

    public String bottomButtonText;

    public TelraRixError(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        initViews();
    }

    public TelraRixError(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
        initViews();
    }

    public final void initViews() {
        View.inflate(getContext(), R.layout.meeting_booking_error, this);
        errorView = findViewById(R.id.meeting_booking_error_error);
        // errorText is not null here, because readAttributes substitutes the default error string
        // when the attribute is missing.
        setText(errorText);
        topButton = findViewById(R.id.top_button);
        // A label is applied only when the attribute gave non-empty text. Otherwise the button
        // keeps whatever text the inflated layout defines.
        if (!StringUtils.isNullOrEmpty(topButtonText)) {
            setTopButtonText(topButtonText);
        }
        bottomButton = findViewById(R.id.bottom_button);
        if (!StringUtils.isNullOrEmpty(bottomButtonText)) {
            setBottomButtonText(bottomButtonText);
        }
    }

    public final void readAttributes(AttributeSet attrs) {
        // Passing zero for both defaults means no default style attribute and no default style
        // resource, so the values come from the XML attributes and the theme alone. The finally
        // block recycles the TypedArray even if a lookup throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TelraRixError, 0, 0);

        try {
            errorText = ta.getString(R.styleable.TelraRixError_error);
            if (errorText == null) {
                errorText = getResources().getString(faq.model.common.uitoolkit.R.string.error_default);
            }

            topButtonText = ta.getString(R.styleable.TelraRixError_topButtonText);
            bottomButtonText = ta.getString(R.styleable.TelraRixError_bottomButtonText);
        } finally {
            ta.recycle();
        }
    }

    public NccButton getBottomButton() {
        return bottomButton;
    }

    public NccButton getTopButton() {
        return topButton;
    }

    public void setBottomButtonText(String bottomButtonText) {
        // Unlike initViews, these setters apply any value, including null or empty, straight to
        // the view.
        this.bottomButtonText = bottomButtonText;
        bottomButton.setText(bottomButtonText);
    }

    public void setText(String errorText) {
        this.errorText = errorText;
        errorView.setErrorLabel(errorText);
    }

    public void setTopButtonText(String topButtonText) {
        this.topButtonText = topButtonText;
        topButton.setText(topButtonText);
    }
}
