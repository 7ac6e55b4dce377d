/*
 * Submits a text field's current text together with a fixed TransactionLimit: each invoke reads
 * viewModel's text and calls onSubmit(offer, text).
 */
package app.compose2;

import app.billing.TransactionLimit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionInvoker implements Function0 {
    public final Function2 onSubmit;
    public final TransactionLimit offer;
    public final androidx.compose.foundation.text.input.TextFieldState viewModel;

    public ActionInvoker(Function2 function2, TransactionLimit limitType, androidx.compose.foundation.text.input.TextFieldState viewModel) {
        this.onSubmit = function2;
        this.offer = limitType;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // The text is read at call time, so edits made after construction are included.
        String text = this.viewModel.getText().toString();
        this.onSubmit.invoke(this.offer, text);
        return Unit.INSTANCE;
    }
}
