package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/receipt_print_header_template.xml, written by hand (no view-binding generator runs in this build). */
public final class ReceiptBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final View errorView;
    public final View printedFromText;
    public final View receiptBody;
    public final View receiptBottomBorder;
    public final View receiptContainer;
    public final View receiptLayout;
    public final LceContainerLayout stateLayout;
    public final View receiptTopBorder;

    public ReceiptBinding(LceContainerLayout rootView, View errorView, View printedFromText, View receiptBody, View receiptBottomBorder, View receiptContainer, View receiptLayout, LceContainerLayout stateLayout, View receiptTopBorder) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.printedFromText = printedFromText;
        this.receiptBody = receiptBody;
        this.receiptBottomBorder = receiptBottomBorder;
        this.receiptContainer = receiptContainer;
        this.receiptLayout = receiptLayout;
        this.stateLayout = stateLayout;
        this.receiptTopBorder = receiptTopBorder;
    }

    @Override
    public LceContainerLayout getRoot() {
        return rootView;
    }

    public static ReceiptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReceiptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.receipt_print_header_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ReceiptBinding bind(View rootView) {
        View errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        View printedFromText = ViewBindings.findChildViewById(rootView, R.id.printed_from_text);
        if (printedFromText == null) {
            throw missing(rootView, R.id.printed_from_text);
        }
        View receiptBody = ViewBindings.findChildViewById(rootView, R.id.receipt_body);
        if (receiptBody == null) {
            throw missing(rootView, R.id.receipt_body);
        }
        View receiptBottomBorder = ViewBindings.findChildViewById(rootView, R.id.receipt_bottom_border);
        if (receiptBottomBorder == null) {
            throw missing(rootView, R.id.receipt_bottom_border);
        }
        View receiptContainer = ViewBindings.findChildViewById(rootView, R.id.receipt_container);
        if (receiptContainer == null) {
            throw missing(rootView, R.id.receipt_container);
        }
        View receiptLayout = ViewBindings.findChildViewById(rootView, R.id.receipt_layout);
        if (receiptLayout == null) {
            throw missing(rootView, R.id.receipt_layout);
        }
        LceContainerLayout stateLayout = ViewBindings.findChildViewById(rootView, R.id.state_layout);
        if (stateLayout == null) {
            throw missing(rootView, R.id.state_layout);
        }
        View receiptTopBorder = ViewBindings.findChildViewById(rootView, R.id.receipt_top_border);
        if (receiptTopBorder == null) {
            throw missing(rootView, R.id.receipt_top_border);
        }
        return new ReceiptBinding((LceContainerLayout) rootView, errorView, printedFromText, receiptBody, receiptBottomBorder, receiptContainer, receiptLayout, stateLayout, receiptTopBorder);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
