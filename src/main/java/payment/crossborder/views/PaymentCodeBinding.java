/*
 * Exposes a LinearLayout root and six payment-code child views as public final fields, several of
 * them under two names. bind finds each child by id below the root, casts the root to
 * LinearLayout, and throws at the first absent id. The constructor fills each alias pair from one
 * parameter. bind passes the root twice, so root and rootLayout end up as the same view.
 */
package payment.crossborder.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalia.ncc.NccDoubleTextItem;
import com.cydalia.ncc.NccInputField;
import com.cydalia.ncc.NccSeparator;
import com.cydalia.ncc.NccStatus;

import nb.features.payment.crossborder.R;

public final class PaymentCodeBinding implements ViewBinding {
    /**
     * When built by bind, this is the same LinearLayout as rootLayout and paymentCodeLayout.
     */
    public final LinearLayout root;
    public final NccDoubleTextItem paymentCode;
    public final LinearLayout rootLayout;
    /** {@link #rootLayout}, under the name its callers read. */
    public final LinearLayout paymentCodeLayout;
    public final TextView paymentCodeErrorLabel;
    /** {@link #paymentCodeErrorLabel}, under the name its callers read. */
    public final TextView errorLabel;
    public final NccInputField paymentCodeInfoInputfield;
    /** {@link #paymentCodeInfoInputfield}, under the name its callers read. */
    public final NccInputField infoInputField;
    public final NccSeparator paymentCodeInfoInputfieldSeparator;
    /** {@link #paymentCodeInfoInputfieldSeparator}, under the name its callers read. */
    public final NccSeparator infoInputFieldSeparator;
    public final NccStatus paymentCodeInfoText;
    /** {@link #paymentCodeInfoText}, under the name its callers read. */
    public final NccStatus infoText;
    public final NccSeparator paymentCodeInfoTextSeparator;
    /** {@link #paymentCodeInfoTextSeparator}, under the name its callers read. */
    public final NccSeparator infoTextSeparator;

    public PaymentCodeBinding(
            LinearLayout root,
            NccDoubleTextItem paymentCode,
            LinearLayout rootLayout,
            TextView paymentCodeErrorLabel,
            NccInputField paymentCodeInfoInputfield,
            NccSeparator paymentCodeInfoInputfieldSeparator,
            NccStatus paymentCodeInfoText,
            NccSeparator paymentCodeInfoTextSeparator
    ) {
        // root and rootLayout come from separate parameters; only bind is shown passing the same
        // view to both, so a direct constructor call may give them different layouts.
        this.root = root;
        this.paymentCode = paymentCode;
        this.rootLayout = rootLayout;
        // Each alias pair below is filled from a single parameter, so the two names of a pair
        // always point to the same view and cannot be given different ones.
        this.paymentCodeLayout = rootLayout;
        this.paymentCodeErrorLabel = paymentCodeErrorLabel;
        this.errorLabel = paymentCodeErrorLabel;
        this.paymentCodeInfoInputfield = paymentCodeInfoInputfield;
        this.infoInputField = paymentCodeInfoInputfield;
        this.paymentCodeInfoInputfieldSeparator = paymentCodeInfoInputfieldSeparator;
        this.infoInputFieldSeparator = paymentCodeInfoInputfieldSeparator;
        this.paymentCodeInfoText = paymentCodeInfoText;
        this.infoText = paymentCodeInfoText;
        this.paymentCodeInfoTextSeparator = paymentCodeInfoTextSeparator;
        this.infoTextSeparator = paymentCodeInfoTextSeparator;
    }

    /**
     * Requires six child ids below root and a LinearLayout root. Example: if
     * payment_code_info_text is absent, the earlier lookups pass, id holds
     * R.id.payment_code_info_text at the break, and the NullPointerException names that resource.
     */
    public static PaymentCodeBinding bind(View root) {
        int id;
        // Each lookup leaves the block with the id of the first missing view.
        missingId: {
            id = R.id.payment_code;
            NccDoubleTextItem paymentCode = ViewBindings.findChildViewById(root, id);
            if (paymentCode == null) {
                break missingId;
            }

            // The cast runs after payment_code is found but before the remaining lookups, so a
            // root that is not a LinearLayout throws ClassCastException even when later child
            // views are also absent.
            LinearLayout rootLayout = (LinearLayout) root;

            id = R.id.payment_code_error_label;
            TextView paymentCodeErrorLabel = ViewBindings.findChildViewById(root, id);
            if (paymentCodeErrorLabel == null) {
                break missingId;
            }

            id = R.id.payment_code_info_inputfield;
            NccInputField paymentCodeInfoInputfield = ViewBindings.findChildViewById(root, id);
            if (paymentCodeInfoInputfield == null) {
                break missingId;
            }

            id = R.id.payment_code_info_inputfield_separator;
            NccSeparator paymentCodeInfoInputfieldSeparator = ViewBindings.findChildViewById(root, id);
            if (paymentCodeInfoInputfieldSeparator == null) {
                break missingId;
            }

            id = R.id.payment_code_info_text;
            NccStatus paymentCodeInfoText = ViewBindings.findChildViewById(root, id);
            if (paymentCodeInfoText == null) {
                break missingId;
            }

            id = R.id.payment_code_info_text_separator;
            NccSeparator paymentCodeInfoTextSeparator = ViewBindings.findChildViewById(root, id);
            if (paymentCodeInfoTextSeparator == null) {
                break missingId;
            }

            // rootLayout is passed twice, filling root, rootLayout and through it
            // paymentCodeLayout with the same view.
            return new PaymentCodeBinding(
                    rootLayout,
                    paymentCode,
                    rootLayout,
                    paymentCodeErrorLabel,
                    paymentCodeInfoInputfield,
                    paymentCodeInfoInputfieldSeparator,
                    paymentCodeInfoText,
                    paymentCodeInfoTextSeparator
            );
        }
        // Reached only through a break, with id holding the failed lookup; the resource name makes
        // the message identify the view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the LinearLayout stored as root, the view bind was given.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
