package app.ui2;

import android.widget.CompoundButton;

import com.cydalia.ncc.NccPanel;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

/**
 * Forwards the button and its new checked state, boxed as Boolean, to the two-argument callback on
 * every change.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function2 callback;

    public CheckedChangeListener(Function2 function2) {
        this.callback = function2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KProperty[] properties = NccPanel.properties;
        this.callback.invoke(compoundButton, Boolean.valueOf(isChecked));
    }
}
