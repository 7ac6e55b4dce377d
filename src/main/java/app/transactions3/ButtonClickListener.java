/*
 * Handles a button click in one of four ways chosen by the type given at construction. The
 * deletion branch only asks a question: its Delete button hands the fragment to
 * SupportDialogClickListener of type 1, and its Cancel button goes to DismissDialogListener. The
 * meeting branch hides the controls with an animation whose duration comes from the fragment.
 */
package app.transactions3;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.directdebit4.DismissDialogListener;
import app.directdebit4.PaymentAgreementFragment;
import app.meeting.ui.OnlineMeetingFragment;
import androidx.fragment.app.Fragment;
import app.cydalia.internal.SupportDialogClickListener;
import com.cydalia.ncc.SnackbarBuilder;
import faq.model.common.uitoolkit.R;
import nb.features.pfm.transactions.view.SimilarTransactionsFragment;

// Click handler whose behaviour is chosen by type
public final class ButtonClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Cast inside onClick to the class that type expects, so a mismatch throws only when clicked.
     */
    public final Object target;

    public ButtonClickListener(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The type picks the target: 0 similar transactions (skip), 1 snackbar, 2 agreement deletion, and
        // anything else the online meeting.
        switch (type) {
            case 0:
                ((SimilarTransactionsFragment) this.target).getSimilarViewModel().dismissSimilarTransactions();
                return;
            case 1:
                ((SnackbarBuilder) this.target).dismiss();
                return;
            case 2:
                {
                    Fragment fragment;
                    // requireActivity throws if the fragment has no activity; the dialog is built
                    // with the MultiselectDialogTheme style.
                    AlertDialog.Builder builder = new AlertDialog.Builder((fragment = (PaymentAgreementFragment) this.target).requireActivity(),
                            R.style.MultiselectDialogTheme);
                    builder.setTitle(R.string.DirectDebit_DeleteAgreement_Button);
                    builder.setMessage(R.string.DirectDebit_DeleteAgreement_Message);
                    // Deletion happens only through this listener; the click itself only builds
                    // and shows the question.
                    builder.setPositiveButton(R.string.G_Delete, new SupportDialogClickListener(1, fragment));
                    builder.setNegativeButton(R.string.G_Cancel, new DismissDialogListener());
                    builder.create().show();
                    return;
                }
            default:
                {
                    OnlineMeetingFragment fragment = (OnlineMeetingFragment) this.target;
                    // Only visible controls are animated away, so a click while they are hidden
                    // changes nothing.
                    if (fragment.getButtonsContainer().getVisibility() == View.VISIBLE) {
                        fragment.hideControlsAnimated(fragment.getAnimationDuration());
                    }
                    return;
                }
        }
    }
}
