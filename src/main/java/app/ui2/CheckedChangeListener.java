/*
 * Adapts a compound button's checked-state callback to a Kotlin two-argument function, passing the
 * button and the new state boxed as a Boolean; the function's result is ignored.
 */
package app.ui2;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function2 callback;

    public CheckedChangeListener(Function2 function2) {
        this.callback = function2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.callback.invoke(compoundButton, Boolean.valueOf(isChecked));
    }
}
