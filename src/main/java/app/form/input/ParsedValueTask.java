/*
 * Amount text watcher that runs on each change. It applies the app variant's locale to the
 * context, parses the amount field and stores the result on the presenter's payment copy.
 */
package app.form.input;

import java.math.BigDecimal;

import app.analytics.AccountNumberFormatter;
import app.payment.form.BasePaymentPresenter;
import app.ui.util.LocaleContextUtils;
import app.ui6.AmountTextWatcher;
import nb.common.config.AppVariant;

public final class ParsedValueTask extends AmountTextWatcher {
    public final AbstractPaymentFormFragment owner;
    public final AppVariant config;

    public ParsedValueTask(AbstractPaymentFormFragment owner, int i, AppVariant app2) {
        // The int is handed to AmountTextWatcher's constructor and is not kept here.
        super(i);
        this.owner = owner;
        this.config = app2;
    }

    @Override
    public final void onAmountChanged() {
        AbstractPaymentFormFragment fragment = this.owner;
        LocaleContextUtils.applyVariantLocale(fragment.requireContext(), this.config);
        BasePaymentPresenter presenter = (BasePaymentPresenter) ((AbstractPaymentFormFragment) fragment).getPresenter();
        String amount = ((AbstractPaymentFormFragment) fragment).amountField.getTextString();
        BigDecimal amountInput = null;
        try {
            amountInput = AccountNumberFormatter.parseAmountString(amount);
        } catch (NumberFormatException ex) {
            ((PaymentFormView) presenter.getView()).setAmount("");
        }
        // When parsing throws NumberFormatException, the view's amount is set to the empty string
        // and amountInput stays null, so the payment copy's amount is set to null.
        presenter.getPaymentCopy().setAmount(amountInput);
    }
}
