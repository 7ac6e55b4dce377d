/*
 * Runnable that runs one of four actions on an untyped target, picked by kind. Kind 0 logs a
 * paging event and reloads an account's transactions for the current search query. Kind 1
 * collapses a toolbar's action view, kind 2 invokes a ThunkAction, and any other value opens a
 * payment date picker. Both fields are set once in the constructor, so one instance repeats the
 * same action on every run.
 */
package accountlist;

import app.analytics2.Analytics;
import app.analytics2.InteractionEvent;

import androidx.appcompat.widget.Toolbar;

import app.handlers.TransactionFilterPresenter;
import app.actions.ThunkAction;
import app.transactions.TransactionListController;

import java.time.LocalDate;
import java.util.List;

import nb.features.accounts.v2.view.AccountTransactionsFragment;

import paymentdate.PaymentDatePresenter;
import paymentrules.PaymentDates;
import payments.PaymentContext;
import payments.PaymentForm;
import payments.PaymentSchedule;
import app.loan.invoice.PaymentType;
import paymentview.PaymentDateView;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the switch branch; 0, 1 and 2 have their own cases and every other value falls to
     * the payment-date branch.
     */
    public final int kind;
    /**
     * Must be of the type the chosen branch casts it to, or run throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                TransactionFilterPresenter presenter =
                        (TransactionFilterPresenter) ((AccountTransactionsFragment) target).getPresenter();
                String query = presenter.getSearchQuery();
                TransactionListController transactionListController = presenter.getPresenterModel();
                // The offset label is the controller's transaction count before this load, for
                // example "Offset:40" when 40 rows are already listed, since it is logged before
                // loadTransactions runs.
                Analytics.tracker.trackInteraction("Paging",
                        InteractionEvent.ComponentType.OTHER, null,
                        "Offset:" + transactionListController.getListState().getTransactionCount(), null, null);
                // Loads with the presenter's current search query, so paging keeps the active
                // filter.
                transactionListController.loadTransactions(query, false, false);
                return;
            }
            case 1: {
                // Toolbar.collapseActionView collapses the expanded item of the toolbar's
                // expanded-menu presenter. Without an expanded-menu presenter nothing can be
                // expanded, so nothing is collapsed.
                ((Toolbar) target).collapseActionView();
                return;
            }
            case 2: {
                ((ThunkAction) target).invoke();
                return;
            }
            default: {
                // Reached for every kind other than 0, 1 and 2.
                PaymentDatePresenter presenter = (PaymentDatePresenter) target;
                PaymentForm form = presenter.form;
                PaymentType paymentType = form.getPaymentType();
                PaymentContext paymentContext = presenter.paymentContext;
                PaymentSchedule schedule = paymentContext.schedule;
                List<String> names = PaymentDates.NAMES;
                // The earliest date depends on the mode, options, payment type, context and
                // schedule, and the latest date is derived from the mode and that earliest date,
                // so minDate must be computed first.
                LocalDate minDate = PaymentDates.Rules.earliestDate(presenter.mode, presenter.options, paymentType,
                        paymentContext, schedule);
                LocalDate maxDate = PaymentDates.Rules.latestDate(presenter.mode, minDate);
                // keep the selected date inside the allowed range
                LocalDate selectedDate = form.getSelectedDate();
                // The date above the range is checked first. With minDate on the 5th and maxDate
                // on the 20th, a selected 25th becomes the 20th and a selected 2nd becomes the
                // 5th, while a null selection starts at the 5th.
                if (selectedDate != null) {
                    if (selectedDate.isAfter(maxDate)) {
                        selectedDate = maxDate;
                    } else if (selectedDate.isBefore(minDate)) {
                        selectedDate = minDate;
                    }
                } else {
                    selectedDate = minDate;
                }
                ((PaymentDateView) presenter.getView()).showDatePicker(selectedDate, minDate, maxDate);
                return;
            }
        }
    }
}
