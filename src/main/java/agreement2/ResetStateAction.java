/*
 * When run as an RxJava Action, posts false to the view model's switch-in-progress value and then
 * a ResultHolder wrapping null as its switch result.
 */
package agreement2;

import app.state.ResultHolder;
import io.reactivex.rxjava3.functions.Action;

public final class ResetStateAction implements Action {
    public final AgreementViewModel viewModel;

    public ResetStateAction(AgreementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        AgreementViewModel viewModel = this.viewModel;
        viewModel.getSwitchInProgress().postValue(Boolean.FALSE);
        viewModel.getSwitchResult().postValue(new ResultHolder<>(null));
    }

}
