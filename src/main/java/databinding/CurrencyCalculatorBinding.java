package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccError;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccLoadingScreen;

/** View binding of layout/currency_converter_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class CurrencyCalculatorBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout content;
    public final NccInputField currencyAmount1;
    public final NccInputField currencyAmount2;
    public final TextView currencyCode1;
    public final TextView currencyCode2;
    public final ImageView currencyFlag1;
    public final ImageView currencyFlag2;
    public final TextView currencyName1;
    public final TextView currencyName2;
    public final ConstraintLayout currencyPanel1;
    public final ConstraintLayout currencyPanel2;
    public final NccError errorView;
    public final TextView lastUpdated;
    public final NccLoadingScreen loadingScreen;

    public CurrencyCalculatorBinding(FrameLayout rootView, LinearLayout content, NccInputField currencyAmount1, NccInputField currencyAmount2, TextView currencyCode1, TextView currencyCode2, ImageView currencyFlag1, ImageView currencyFlag2, TextView currencyName1, TextView currencyName2, ConstraintLayout currencyPanel1, ConstraintLayout currencyPanel2, NccError errorView, TextView lastUpdated, NccLoadingScreen loadingScreen) {
        this.rootView = rootView;
        this.content = content;
        this.currencyAmount1 = currencyAmount1;
        this.currencyAmount2 = currencyAmount2;
        this.currencyCode1 = currencyCode1;
        this.currencyCode2 = currencyCode2;
        this.currencyFlag1 = currencyFlag1;
        this.currencyFlag2 = currencyFlag2;
        this.currencyName1 = currencyName1;
        this.currencyName2 = currencyName2;
        this.currencyPanel1 = currencyPanel1;
        this.currencyPanel2 = currencyPanel2;
        this.errorView = errorView;
        this.lastUpdated = lastUpdated;
        this.loadingScreen = loadingScreen;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CurrencyCalculatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrencyCalculatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.currency_converter_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static CurrencyCalculatorBinding bind(View rootView) {
        LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);
        if (content == null) {
            throw missing(rootView, R.id.content);
        }
        NccInputField currencyAmount1 = ViewBindings.findChildViewById(rootView, R.id.currency_amount1);
        if (currencyAmount1 == null) {
            throw missing(rootView, R.id.currency_amount1);
        }
        NccInputField currencyAmount2 = ViewBindings.findChildViewById(rootView, R.id.currency_amount2);
        if (currencyAmount2 == null) {
            throw missing(rootView, R.id.currency_amount2);
        }
        TextView currencyCode1 = ViewBindings.findChildViewById(rootView, R.id.currency_code_1);
        if (currencyCode1 == null) {
            throw missing(rootView, R.id.currency_code_1);
        }
        TextView currencyCode2 = ViewBindings.findChildViewById(rootView, R.id.currency_code_2);
        if (currencyCode2 == null) {
            throw missing(rootView, R.id.currency_code_2);
        }
        ImageView currencyFlag1 = ViewBindings.findChildViewById(rootView, R.id.currency_flag_1);
        if (currencyFlag1 == null) {
            throw missing(rootView, R.id.currency_flag_1);
        }
        ImageView currencyFlag2 = ViewBindings.findChildViewById(rootView, R.id.currency_flag_2);
        if (currencyFlag2 == null) {
            throw missing(rootView, R.id.currency_flag_2);
        }
        TextView currencyName1 = ViewBindings.findChildViewById(rootView, R.id.currency_name_1);
        if (currencyName1 == null) {
            throw missing(rootView, R.id.currency_name_1);
        }
        TextView currencyName2 = ViewBindings.findChildViewById(rootView, R.id.currency_name_2);
        if (currencyName2 == null) {
            throw missing(rootView, R.id.currency_name_2);
        }
        ConstraintLayout currencyPanel1 = ViewBindings.findChildViewById(rootView, R.id.currency_panel_1);
        if (currencyPanel1 == null) {
            throw missing(rootView, R.id.currency_panel_1);
        }
        ConstraintLayout currencyPanel2 = ViewBindings.findChildViewById(rootView, R.id.currency_panel_2);
        if (currencyPanel2 == null) {
            throw missing(rootView, R.id.currency_panel_2);
        }
        NccError errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        TextView lastUpdated = ViewBindings.findChildViewById(rootView, R.id.last_updated);
        if (lastUpdated == null) {
            throw missing(rootView, R.id.last_updated);
        }
        NccLoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, R.id.loading_screen);
        if (loadingScreen == null) {
            throw missing(rootView, R.id.loading_screen);
        }
        return new CurrencyCalculatorBinding((FrameLayout) rootView, content, currencyAmount1, currencyAmount2, currencyCode1, currencyCode2, currencyFlag1, currencyFlag2, currencyName1, currencyName2, currencyPanel1, currencyPanel2, errorView, lastUpdated, loadingScreen);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
