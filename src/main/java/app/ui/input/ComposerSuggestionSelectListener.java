/*
 * Item-click handler for a composer's suggestion list that passes a clicked non-empty CharSequence
 * item to the composer's listener, if set; unlike ComposerSuggestionClickListener it leaves
 * pendingFlag untouched.
 */
package app.ui.input;

import android.view.View;
import android.widget.AdapterView;

import nb.features.assistant_common.messages.view.MessageComposer;

public final class ComposerSuggestionSelectListener implements AdapterView.OnItemClickListener {
    public final MessageComposer composer;

    public ComposerSuggestionSelectListener(MessageComposer messageComposer) {
        this.composer = messageComposer;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        MessageComposer messageComposer = this.composer;
        // Non-text or null items, and empty text, return without any call.
        CharSequence charSequence = itemAtPosition instanceof CharSequence ? (CharSequence) itemAtPosition : null;
        if (charSequence != null) {
            if (charSequence.length() != 0) {
                // The listener is read at click time, so a missing one just drops the selection.
                MessageComposer.ComposerListener composerListener = messageComposer.listener;
                if (composerListener != null) {
                    composerListener.onSuggestionSelected(charSequence);
                    return;
                }
                return;
            }
            return;
        }
    }
}
