/*
 * Dialog button handler that submits the deposit transfer only when the presenter has both a
 * deposit account and an amount. Otherwise it asks the view to show the "internal_error" dialog
 * with a null second argument. The button index is not read, so any button behaves the same.
 */
package deposit;

import android.content.DialogInterface;

import app.torrirex.TorriRexTransferPresenter;

public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final DepositTransferFragment screen;

    public ErrorDialogClickListener(DepositTransferFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        TorriRexTransferPresenter torriRexTransferPresenter =
                (TorriRexTransferPresenter) this.screen.getPresenter();
        if (null != torriRexTransferPresenter.getDepositAccount() && null != torriRexTransferPresenter.getAmount()) {
                torriRexTransferPresenter.submitTransfer();
        } else {
            torriRexTransferPresenter.getView().showErrorDialog("internal_error", null);
        }
    }
}
