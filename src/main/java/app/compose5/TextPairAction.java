/*
 * A no-argument action that reads the current text of two TextFieldState objects and passes both
 * strings, first and then second, to onResult.
 */
package app.compose5;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TextPairAction implements Function0 {
    public final Function2 onResult;
    public final androidx.compose.foundation.text.input.TextFieldState first;
    public final androidx.compose.foundation.text.input.TextFieldState second;

    public TextPairAction(Function2 onResult, androidx.compose.foundation.text.input.TextFieldState first, androidx.compose.foundation.text.input.TextFieldState second) {
        this.onResult = onResult;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Text is read each time the action runs, not when it is built, so edits made after
        // construction are included.
        String string = this.first.getText().toString();
        String string2 = this.second.getText().toString();
        this.onResult.invoke(string, string2);
        return Unit.INSTANCE;
    }
}
