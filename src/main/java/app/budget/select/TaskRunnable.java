/*
 * Runs one of two presenter view actions, chosen by id: hiding the loading state of the budget
 * edit screen, or going back from loan notifications.
 */
package app.budget.select;

import app.loans.payment.LoanNotificationsPresenter;
import func.throwing.ThrowingRunnable;
import mvp.BasePresenter;

public final class TaskRunnable implements ThrowingRunnable {
  public final BasePresenter presenter;
  public final int id;

  public TaskRunnable(BasePresenter presenter, int id) {
    this.id = id;
    this.presenter = presenter;
  }

  @Override // func.throwing.ThrowingRunnable
  public final void run() {
    // Only id 0 expects a BudgetEditPresenter; any other id casts the presenter to
    // LoanNotificationsPresenter, so a mismatched pair throws ClassCastException.
    switch (this.id) {
      case 0:
        ((BudgetEditPresenter) this.presenter).view().hideLoading();
        return;
      default:
        ((LoanNotificationsPresenter) this.presenter).view().onBack();
        return;
    }
  }
}
