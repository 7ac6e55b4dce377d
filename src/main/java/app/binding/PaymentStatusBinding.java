/*
 * Groups the views of a payment status screen under a RelativeLayout root, including two nested
 * bindings. It has no bind method, so whoever constructs it must supply every view and binding.
 * The constructor stores them without checks, and getRoot returns rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.bindings2.OwnTransferCardBinding;

import com.cydalia.ncc.NccActivityIndicator;
import com.cydalia.ncc.NccStatus;

public final class PaymentStatusBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final NccStatus amountStatus;
    public final TextView titleView;
    /**
     * This is a nested binding whose views are reached through it. Its own ConstraintLayout root
     * is a different object from rootLayout.
     */
    public final FeeInfoBinding feeBinding;
    public final TextView subtitleView;
    public final NestedScrollView scrollView;
    /**
     * The divider is typed as a plain View, so only generic View operations are available on it
     * without a cast.
     */
    public final View divider;
    public final NccStatus statusBadge;
    public final NccStatus statusIcon;
    /**
     * A second nested binding, held whole rather than flattened into fields of this class.
     */
    public final OwnTransferCardBinding formState;
    public final LinearLayout container;
    public final NccActivityIndicator progressView;

    public PaymentStatusBinding(RelativeLayout rootLayout, NccStatus amountStatus, TextView titleView,
                                 FeeInfoBinding feeBinding, TextView subtitleView, NestedScrollView scrollView,
                                 View divider, NccStatus statusBadge, NccStatus statusIcon,
                                 OwnTransferCardBinding formState, LinearLayout container,
                                 NccActivityIndicator progressView) {
        this.rootLayout = rootLayout;
        this.amountStatus = amountStatus;
        this.titleView = titleView;
        this.feeBinding = feeBinding;
        this.subtitleView = subtitleView;
        this.scrollView = scrollView;
        this.divider = divider;
        this.statusBadge = statusBadge;
        this.statusIcon = statusIcon;
        this.formState = formState;
        this.container = container;
        this.progressView = progressView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
