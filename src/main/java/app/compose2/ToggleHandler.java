/*
 * Handles a Boolean event for an editable limit field. It may submit the field's text through
 * onSubmit(offer, text), and it then leaves edit mode. flag holds the shared edit-mode state.
 */
package app.compose2;

import app.billing.TransactionLimit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleHandler implements Function1 {
    public final Function2 onSubmit;
    public final TransactionLimit offer;
    public final androidx.compose.foundation.text.input.TextFieldState viewModel;
    public final androidx.compose.runtime.MutableState flag;

    public ToggleHandler(Function2 function2, TransactionLimit limitType, androidx.compose.foundation.text.input.TextFieldState viewModel, androidx.compose.runtime.MutableState editMode) {
        this.onSubmit = function2;
        this.offer = limitType;
        this.viewModel = viewModel;
        this.flag = editMode;
    }

    @Override
    public final Object invoke(Object event) {
        boolean bool = ((Boolean) event).booleanValue();
        androidx.compose.runtime.MutableState editMode = this.flag;
        boolean editing = ((Boolean) editMode.getValue()).booleanValue();
        // Submits only when neither editing nor the event is true. Example: editing false with
        // event false submits; editing true or event true skips the submission.
        if ((editing || bool) ^ true) {
            String text = this.viewModel.getText().toString();
            this.onSubmit.invoke(this.offer, text);
        }
        // This runs whatever the branch above did, so edit mode ends after every event.
        editMode.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
