package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import com.cydalia.ncc.NccDoubleTextItem;

/** View binding of layout/account_upcoming_payments_widget.xml, written by hand (no view-binding generator runs in this build). */
public final class UpcomingPaymentsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View contentView;
    public final View upcomingPaymentsWidget;
    public final LinearLayout upcomingPaymentTable;
    public final NccDoubleTextItem upcomingPaymentNumber;
    public final View errorView;

    public UpcomingPaymentsBinding(LinearLayout rootView, View contentView, View upcomingPaymentsWidget, LinearLayout upcomingPaymentTable, NccDoubleTextItem upcomingPaymentNumber, View errorView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.upcomingPaymentsWidget = upcomingPaymentsWidget;
        this.upcomingPaymentTable = upcomingPaymentTable;
        this.upcomingPaymentNumber = upcomingPaymentNumber;
        this.errorView = errorView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpcomingPaymentsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpcomingPaymentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_upcoming_payments_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static UpcomingPaymentsBinding bind(View rootView) {
        View contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
        if (contentView == null) {
            throw missing(rootView, R.id.content_view);
        }
        View upcomingPaymentsWidget = ViewBindings.findChildViewById(rootView, R.id.upcoming_payments_widget);
        if (upcomingPaymentsWidget == null) {
            throw missing(rootView, R.id.upcoming_payments_widget);
        }
        LinearLayout upcomingPaymentTable = ViewBindings.findChildViewById(rootView, R.id.upcoming_payment_table);
        if (upcomingPaymentTable == null) {
            throw missing(rootView, R.id.upcoming_payment_table);
        }
        NccDoubleTextItem upcomingPaymentNumber = ViewBindings.findChildViewById(rootView, R.id.upcoming_payment_number);
        if (upcomingPaymentNumber == null) {
            throw missing(rootView, R.id.upcoming_payment_number);
        }
        View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        return new UpcomingPaymentsBinding((LinearLayout) rootView, contentView, upcomingPaymentsWidget, upcomingPaymentTable, upcomingPaymentNumber, errorView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
