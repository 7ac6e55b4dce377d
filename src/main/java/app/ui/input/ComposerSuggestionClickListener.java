/*
 * Item-click handler for a composer's suggestion list: if the clicked adapter item is a non-empty
 * CharSequence, it sets the composer's pendingFlag and hands the text to the composer's listener
 * when one is set.
 */
package app.ui.input;

import android.view.View;
import android.widget.AdapterView;

import nb.features.assistant_common.messages.view.MessageComposer;

public final class ComposerSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final MessageComposer composer;

    public ComposerSuggestionClickListener(MessageComposer messageComposer) {
        this.composer = messageComposer;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        MessageComposer messageComposer = this.composer;
        // Items of other types, or null, become null and are ignored with no side effect.
        CharSequence charSequence = itemAtPosition instanceof CharSequence ? (CharSequence) itemAtPosition : null;
        if (charSequence != null) {
            if (charSequence.length() != 0) {
                // Set before, and regardless of, whether a listener exists.
                messageComposer.pendingFlag = true;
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
