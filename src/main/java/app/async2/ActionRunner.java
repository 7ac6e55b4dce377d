/*
 * Runs one of two callbacks, picked by kind, when RxJava invokes this Action. The payload is cast
 * to the type that kind expects, so a mismatched pair fails with ClassCastException inside run
 * rather than at construction.
 */
package app.async2;

import app.einvoice.EinvoiceEvent;
import app.einvoice.subscription.ProposalPresenter;
import app.solo.migration.OnboardingServiceStatus;
import io.reactivex.rxjava3.functions.Action;

public final class ActionRunner implements Action {
  public final int kind;
  public final Object payload;

  public ActionRunner(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // kind selects which of the merged callbacks runs
    switch (kind) {
      // Kind 0 copies the authentication onboarding's enrolment decision onto the manager's
      // current result; a null result makes the call a no-op.
      case 0:
        {
          OnboardingManager manager = (OnboardingManager) payload;
          OnboardingServiceStatus result = manager.getResult();
          if (result == null) break;
          result.setShowPersonalCodeEnrolment(manager.getAuthenticationOnboarding().shouldShowEnrolment());
          break;
        }
      // Every kind other than 0 lands here. The event goes out on the bus before the view is
      // finished.
      default:
        {
          ProposalPresenter presenter = (ProposalPresenter) payload;
          presenter.getRxBus().post(new EinvoiceEvent());
          presenter.getView().finish();
          break;
        }
    }
  }
}
