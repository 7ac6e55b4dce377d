/*
 * Runs one of two presenter actions, chosen by id: for 0 it announces a budget change on the
 * presenter's bus and shows the empty state; otherwise it stops the loan pay plans wait animation.
 */
package app.budget.select;

import app.loans.payment.LoanPayPlansPresenter;
import app.pfm.data.PfmBudgetsChangedEvent;
import func.throwing.ThrowingRunnable;
import mvp.BasePresenter;

public final class ToggleTaskRunnable implements ThrowingRunnable {
  public final BasePresenter presenter;
  public final int id;

  public ToggleTaskRunnable(BasePresenter presenter, int id) {
    this.id = id;
    this.presenter = presenter;
  }

  @Override // func.throwing.ThrowingRunnable
  public final void run() {
    // Every id except 0 takes the default arm, which requires a LoanPayPlansPresenter.
    switch (this.id) {
      case 0:
        {
          BudgetEditPresenter budgetPresenter = (BudgetEditPresenter) this.presenter;
          // The event is posted before the view switches, so bus listeners learn of the change
          // before the empty state appears.
          budgetPresenter.getRxBus().post(new PfmBudgetsChangedEvent(true));
          budgetPresenter.view().showEmptyState();
          return;
        }
      default:
        ((LoanPayPlansPresenter) this.presenter).view().hideWaitAnimation();
        return;
    }
  }
}
