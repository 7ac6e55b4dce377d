/*
 * Radio-group listener that turns the checked button into an answer string and passes it to a
 * GroundsOfDisputeCallback.
 */
package app.callbacks3;

import android.widget.RadioGroup;

import nb.features.welleza.R;
import nb.features.welleza.ui.groundsofdispute.UndefinedYesNoField;

public final class YesNoListener implements RadioGroup.OnCheckedChangeListener {
    public final GroundsOfDisputeCallback callback;
    public YesNoListener(GroundsOfDisputeCallback callback) {
        this.callback = callback;
    }
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final int zeroVal = UndefinedYesNoField.ZERO_VALUE;
        // Only R.id.yes gives "Yes". Any other id, including -1 when the group is cleared, gives
        // "No".
        String answer = ((checkedId == R.id.yes) ? "Yes" : "No");
        callback.invoke(answer);
    }
}
