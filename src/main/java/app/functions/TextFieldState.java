/*
 * Bundles what a text field needs to edit its value: editor state and its processor, selection,
 * current value, the editable and single-line flags, offset mapping, edit history, dead-key
 * handling, the shared key mapping and the callback for new values. applyCommands turns a batch of
 * edit commands into a new value and hands it to onValueChange.
 */
package app.functions;

import app.text.input.EditCommand;
import app.text.input.EditProcessor;
import app.text.input.FinishComposingCommand;
import app.text.input.OffsetMapping;
import app.text.input.TextValue;
import app.text.selection.PreparedSelection;
import app.text.selection.SelectionState;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TextFieldState {

    public final EditorState state;
    public final SelectionState selectionState;
    public final TextValue value;
    public final boolean editable;
    public final boolean singleLine;
    public final PreparedSelection preparedSelection;
    public final OffsetMapping offsetMapping;
    public final EditHistory editHistory;
    public final DeadKeyHandler deadKeyHandler;
    public final KeyMapper.KeyMapping keyMapping;
    public final EditorState.ValueCallback onValueChange;
    public final int imeAction;

    public TextFieldState(EditorState state, SelectionState selectionState, TextValue value, boolean editable, boolean singleLine, PreparedSelection preparedSelection, OffsetMapping offsetMapping, EditHistory editHistory, DeadKeyHandler deadKeyHandler, EditorState.ValueCallback onValueChange, int imeAction) {
        this.state = state;
        this.selectionState = selectionState;
        this.value = value;
        this.editable = editable;
        this.singleLine = singleLine;
        this.preparedSelection = preparedSelection;
        this.offsetMapping = offsetMapping;
        this.editHistory = editHistory;
        this.deadKeyHandler = deadKeyHandler;
        // Always the shared KeyMapper.mapping; no constructor parameter sets it.
        this.keyMapping = KeyMapper.mapping;
        this.onValueChange = onValueChange;
        this.imeAction = imeAction;
    }

    /**
     * Cannot be used: `throw null` raises a NullPointerException on every call.
     */
    public TextFieldState() {
        throw null;
    }

    public final void applyCommands(List<? extends EditCommand> commands) {
        EditProcessor processor = this.state.processor;
        // Copied into a new mutable list, so the caller's list stays as it was while a command is
        // put in front.
        List mutableCommands = CollectionsKt.toMutableList((Collection) commands);
        // Example: commands [a, b] become [FinishComposingCommand, a, b], so finishing any
        // composition comes first in the batch.
        mutableCommands.add(0, new FinishComposingCommand());
        this.onValueChange.invoke(processor.apply(mutableCommands));
    }
}
