package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cydalia.ncc.NccError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cydalia.nb.R;
import faq.model.common.uitoolkit.widget.LceContainerLayout;

/** View binding of layout/receipt_print_fragment.xml, written by hand (no view-binding generator runs in this build). */
public final class ReceiptBinding implements ViewBinding {
    private final LceContainerLayout rootView;
    public final NccError errorView;
    public final TextView printedFromText;
    public final LinearLayout receiptBody;
    public final ImageView receiptBottomBorder;
    public final LinearLayout receiptContainer;
    public final LinearLayout receiptLayout;
    public final LceContainerLayout stateLayout;
    public final ImageView receiptTopBorder;

    public ReceiptBinding(LceContainerLayout rootView, NccError errorView, TextView printedFromText, LinearLayout receiptBody, ImageView receiptBottomBorder, LinearLayout receiptContainer, LinearLayout receiptLayout, LceContainerLayout stateLayout, ImageView receiptTopBorder) {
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
        View root = inflater.inflate(R.layout.receipt_print_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every bound view; a missing one throws with its resource name. */
    public static ReceiptBinding bind(View rootView) {
        NccError errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
        if (errorView == null) {
            throw missing(rootView, R.id.error_view);
        }
        TextView printedFromText = ViewBindings.findChildViewById(rootView, R.id.printed_from_text);
        if (printedFromText == null) {
            throw missing(rootView, R.id.printed_from_text);
        }
        LinearLayout receiptBody = ViewBindings.findChildViewById(rootView, R.id.receipt_body);
        if (receiptBody == null) {
            throw missing(rootView, R.id.receipt_body);
        }
        ImageView receiptBottomBorder = ViewBindings.findChildViewById(rootView, R.id.receipt_bottom_border);
        if (receiptBottomBorder == null) {
            throw missing(rootView, R.id.receipt_bottom_border);
        }
        LinearLayout receiptContainer = ViewBindings.findChildViewById(rootView, R.id.receipt_container);
        if (receiptContainer == null) {
            throw missing(rootView, R.id.receipt_container);
        }
        LinearLayout receiptLayout = ViewBindings.findChildViewById(rootView, R.id.receipt_layout);
        if (receiptLayout == null) {
            throw missing(rootView, R.id.receipt_layout);
        }
        // The root is itself the loading/content/error container, as ReceiptFragment binds it.
        LceContainerLayout stateLayout = (LceContainerLayout) rootView;
        ImageView receiptTopBorder = ViewBindings.findChildViewById(rootView, R.id.receipt_top_border);
        if (receiptTopBorder == null) {
            throw missing(rootView, R.id.receipt_top_border);
        }
        return new ReceiptBinding((LceContainerLayout) rootView, errorView, printedFromText, receiptBody, receiptBottomBorder, receiptContainer, receiptLayout, stateLayout, receiptTopBorder);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
