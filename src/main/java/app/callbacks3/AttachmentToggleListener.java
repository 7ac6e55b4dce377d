/*
 * Checked-change listener that runs a ClickLambda on each toggle of a compound button.
 */
package app.callbacks3;

import android.widget.CompoundButton;

import app.ui.listeners2.ClickLambda;
import nb.features.welleza.ui.groundsofdispute.AttachmentField;

public final class AttachmentToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ClickLambda onToggle;
    public AttachmentToggleListener(ClickLambda onToggle) {
        this.onToggle = onToggle;
    }
    @Override
    public final void onCheckedChanged(CompoundButton _button, boolean _isChecked) {
        int attachmentFieldIndex = AttachmentField.DEFAULT_INDEX;
        // The lambda runs for both checked and unchecked states, since neither the button nor the
        // new state is passed on.
        onToggle.invoke();
    }
}
