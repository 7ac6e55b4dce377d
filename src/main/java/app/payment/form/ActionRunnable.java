/*
 * Runs one of four fixed actions on target as an RxJava Action, chosen by classId; target must
 * have the type that branch casts it to, or run throws ClassCastException. Branches 0 to 2 act on
 * a presenter's view, and every other classId goes to the default branch, which treats target as a
 * CreditTransferRepository.
 */
package app.payment.form;

import app.insights.InsightsPresenter;
import app.insights.model.ActionableInsightsPanelViewData;
import app.pelrivan.CreditTransferRepository;
import app.calvafen.CalvaFenView;
import app.payment6.PaymentCompleteEvent;
import app.payments.accounts.ProductCategory;
import presenter.SupportPresenter;
import insights2.InsightsView;

import java.util.Iterator;
import io.reactivex.rxjava3.functions.Action;

public final class ActionRunnable implements Action {
  public final int classId;
  public final Object target;

  public ActionRunnable(int classId, Object target) {
    this.classId = classId;
    this.target = target;
  }

  @Override
  public void run() {
    switch (classId) {
      case 0:
        ((OwnTransferPresenter) target).getView().setProgressVisible(false);
        return;
      case 1:
        CalvaFenView view = ((SupportPresenter) target).getView();
        view.openExternalApp(null);
        view.onStart();
        return;
      case 2:
        InsightsPresenter presenter = (InsightsPresenter) target;
        InsightsView insightsView = presenter.getView();
        Iterator iterator = presenter.getPanelItems().iterator();
        // Example: items [plain, plain, actionable] leave the loop with index 2, and a list with
        // no actionable item gives -1.
        int index = 0;
        // Position of the first actionable panel item, or -1 if none.
        while (true) {
          if (!iterator.hasNext()) {
            index = -1;
            break;
          }

          if ((iterator.next() instanceof ActionableInsightsPanelViewData)) {
            break;
          } else {
            ++index;
          }
        }

        insightsView.showAccountDialog(index, null);
        return;
      default:
        CreditTransferRepository transferRepository = (CreditTransferRepository) target;
        // Card products are refreshed before account products, and only after both is a
        // PaymentCompleteEvent with a null argument posted on the bus.
        transferRepository.getProductService().refresh(ProductCategory.CARD);
        transferRepository.getProductService().refresh(ProductCategory.ACCOUNT);
        transferRepository.getRxBus().post(new PaymentCompleteEvent(null));
    }
  }
}
