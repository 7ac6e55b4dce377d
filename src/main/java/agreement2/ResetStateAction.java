package agreement2;

import app.state.ResultHolder;

public final class ResetStateAction implements I8.a_2 {
    public final AgreementViewModel viewModel;

    public ResetStateAction(AgreementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Marks the switch as no longer in progress and posts a result holder wrapping null.
     */
    @Override
    public final void run() {
        AgreementViewModel viewModel = this.viewModel;
        viewModel.getSwitchInProgress().postValue(Boolean.FALSE);
        viewModel.getSwitchResult().postValue(new ResultHolder<>(null));
    }

}
