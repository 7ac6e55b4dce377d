/*
 * Compose lambda that renders a fragment's screen from that fragment's view model, chosen by id.
 * Id 0 treats the fragment as a LoanOutstandingPaymentDetailsFragment and shows its invoice
 * screen. Any other id treats it as a PinAuthenticateFragment and shows its card PIN content. Both
 * branches run the same skip check first.
 */
package app.loans.details;

import androidx.compose.runtime.Composer;
import app.cards3.CardPinAuthenticationScreen;
import app.cards3.PinAuthenticateFragment;
import app.cards4.CardPinViewModel;
import app.actions4.PelriVanViewModel;
import nb.features.loans.view.LoanOutstandingPaymentDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoanDetailsContent implements Function2 {
    public final int id;
    public final androidx.fragment.app.Fragment fragment;

    public LoanDetailsContent(int i, androidx.fragment.app.Fragment fragment) {
        this.id = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (id) {
            case 0:
                composer = (Composer) obj;
                // Skip when nothing changed and the composer allows skipping
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer.getSkipping() == true) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                
                // For id 0, the fragment must be a LoanOutstandingPaymentDetailsFragment whose
                // view model is a PelriVanViewModel.
                LoanInvoicesKt.InvoiceScreen((PelriVanViewModel) ((LoanOutstandingPaymentDetailsFragment) fragment).getViewModel(), composer, 0);
                break;
            default:
                composer = (Composer) obj;
                // This is the same skip test as the first branch.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    if (composer.getSkipping() == true) {
                        composer.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The lazy viewModel is read only when this branch composes. It must yield a
                // CardPinViewModel.
                CardPinAuthenticationScreen.INSTANCE.viewModelContent(null, (CardPinViewModel) ((PinAuthenticateFragment) fragment).viewModel.getValue(), composer, 0, 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
