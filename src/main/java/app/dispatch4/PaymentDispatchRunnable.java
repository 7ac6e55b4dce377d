/*
 * Runs one of four actions on a target object, chosen by id: decide how a payment edit starts, run
 * the tasks in a holder, mark a repository inactive, or invoke a Kotlin function.
 */
package app.dispatch4;

import java.util.AbstractMap;
import java.util.Collection;

import app.common.features.FeatureFlags;
import app.loan.invoice.Transfer;
import app.payment5.PaymentVariant;
import app.pelrivan.PaymentRepositoryImpl;
import app.tasks.ItemAction;
import app.tasks.TaskHolder;
import kotlin.jvm.functions.Function0;

public final class PaymentDispatchRunnable implements Runnable {
  public final Object target;
  public final int id;

  public PaymentDispatchRunnable(int id, Object obj) {
    this.id = id;
    this.target = obj;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.id) {
      case 0:
        {
          PaymentDetailsPresenter presenter = (PaymentDetailsPresenter) this.target;
          Transfer payment = presenter.payment;
          FeatureFlags features = presenter.getFeatures();
          // A recurring due-date change gets an edit dialog first; every other edit goes straight
          // to proceedWithEdit.
          if (PaymentVariant.isRecurringDueDateChange(presenter.getVariant(), features, payment, true)) {
            presenter.view().showEditDialog();
          } else {
            presenter.proceedWithEdit();
          }
          return;
        }
      case 1:
        {
          AbstractMap tasks = ((TaskHolder) this.target).tasks;
          // A null task map is skipped; otherwise each ItemAction runs in the order the map's
          // values iterate.
          if (tasks != null) {
            for (ItemAction action : (Collection<ItemAction>) tasks.values()) {
              action.execute();
            }
          }
          return;
        }
      case 2:
        ((PaymentRepositoryImpl) this.target).active = false;
        return;
      // Any id outside 0 to 2 treats the target as a Function0.
      default:
        ((Function0) this.target).invoke();
        return;
    }
  }
}
