/*
 * Dispatches a click by the type given at construction. Type 0 runs the task of a ScheduledAction
 * if it has one, and type 1 invokes a Kotlin no-argument function. Any other type shows the
 * details of the consent currently selected in a customer-consent info fragment's presenter.
 */
package app.payment.list;

import android.view.View;

import kotlin.jvm.functions.Function0;

import adapter.ScheduledAction;
import consent3.ConsentItem;
import app.consent4.ConsentInfoPresenter;
import nb.features.customerconsent.view.CustomerConsentInfoFragment;

// Click handler whose behaviour is chosen by type
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickHandler(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    Runnable clickAction = ((ScheduledAction) target).task;
                    // With a null task the click does nothing instead of throwing.
                    if (clickAction != null) {
                        clickAction.run();
                    }
                    return;
                }
            case 1:
                ((Function0) target).invoke();
                return;
            default:
                {
                    ConsentInfoPresenter presenter = (ConsentInfoPresenter) ((CustomerConsentInfoFragment) target).presenter;
                    ConsentItem consent = presenter.selectedConsent;
                    // The click is ignored when no consent is selected.
                    if (consent != null) {
                        presenter.getView().showConsentDetails(consent);
                    }
                    return;
                }
        }
    }
}
