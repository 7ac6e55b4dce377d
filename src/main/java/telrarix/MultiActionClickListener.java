/*
 * Click listener that picks one of several unrelated actions by an integer code and casts its
 * target to the type that code expects. Codes 0 to 3 finish a TelraRixBranchesFragment's activity,
 * open loan notifications, run a Function0 and start a card PIN flow. Any other code toggles the
 * scanner flash.
 */
package telrarix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;
import app.ui6.FragmentType;
import loan.details.NotificationsFragment;
import app.cards3.CardViewPinFragment;
import app.ocr.recognition.PaymentScanPresenter;
import nb.features.payment.scanning.views.EmbeddedScanningView;

import kotlin.jvm.functions.Function0;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A target of the wrong type for its code fails with ClassCastException at click time, not
        // at construction.
        Object obj = this.target;
        int i = this.action;
        if (i == 0) {
            ((TelraRixBranchesFragment) obj).requireActivity().finish();
        } else if (i == 1) {
            final NotificationsFragment notificationsFragment = (NotificationsFragment) obj;
            // Tracked before the checks below, so the click is logged even when the fragment is
            // detached or being removed.
            Analytics.tracker.trackInteraction("open-loan-notifications", InteractionEvent.ComponentType.BUTTON, null, "", null, null);
            if (notificationsFragment.getActivity() != null && !notificationsFragment.isRemoving()) {
                Bundle args = notificationsFragment.getArguments();
                // A missing "loan_id" throws IllegalArgumentException. With one, the main fragment
                // activity is started to host the loan notification list with that id and a back
                // button.
                String productId = args == null ? null : args.getString("loan_id");
                if (productId != null) {
                    Intent notificationListView = new Intent(notificationsFragment.getContext(), FragmentType.MAIN_FRAGMENT_ACTIVITY.getActivityClass());
                    notificationListView.putExtra("EXTRA_MAIN_FRAGMENT_CLASS_NAME", "nb.features.loans.view.LoanNotificationListFragment");
                    Bundle extra = new Bundle();
                    extra.putString("loan_id", productId);
                    extra.putBoolean("EXTRA_SHOW_BACK_BUTTON", true);
                    notificationListView.putExtra("EXTRA_MAIN_FRAGMENT_ARGUMENTS", extra);
                    notificationsFragment.startActivity(notificationListView);
                    return;
                }
                throw new IllegalArgumentException("Missing product id");
            }
        } else if (i == 2) {
            ((Function0) obj).invoke();
        } else if (i != 3) {
            int i2 = EmbeddedScanningView.VISIBLE;
            ((PaymentScanPresenter) ((EmbeddedScanningView) obj).getPresenter()).toggleFlash();
        } else {
            ((CardViewPinFragment) obj).startPinFlow();
        }
    }
}
