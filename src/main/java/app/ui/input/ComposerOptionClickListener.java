/*
 * Click listener bound to one composer and one option: each click passes that option to the
 * composer's listener, doing nothing while none is set.
 */
package app.ui.input;

import android.view.View;

import app.messages2.Message2;
import nb.features.assistant_common.messages.view.MessageComposer;

public final class ComposerOptionClickListener implements View.OnClickListener {
    public final MessageComposer composer;
    public final Message2.Option option;

    public ComposerOptionClickListener(MessageComposer messageComposer, Message2.Option option) {
        this.composer = messageComposer;
        this.option = option;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read on every click, so a listener set after construction is still reached.
        MessageComposer.ComposerListener composerListener = this.composer.listener;
        if (composerListener != null) {
            composerListener.onOptionClicked(this.option);
        }
    }
}
