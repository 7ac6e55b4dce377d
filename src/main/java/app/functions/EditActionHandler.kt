/*
 * Maps each key command, by its enum ordinal, onto a change to the field selection state or to the
 * key input it was built with. Cursor moves and their shift variants update the selection through
 * the state. For deletions, the state builds a command list from a deletion function and hands it
 * to the key input, while clipboard work goes to the selection controller. Undo and redo rewrite
 * the undo history's two linked chains directly and publish the restored value through the key
 * input's change callback, and the shared boolean reference lets a case report back to the
 * handler's creator.
 */
package app.functions

import kotlin.jvm.internal.Ref
import textinput.CommitText
import textinput.FieldValue
import textinput.ImeActionCode
import textlayout.RangeBits
import textselection.FieldSelectionEdit

class EditActionHandler(
    private val handler: KeyCommand,
    private val keyInput: TextKeyInput,
    private val changed: Ref.BooleanRef
) : (FieldSelectionEdit) -> Unit {
    /**
     * Dispatch depends on the declaration order of the command enum: reordering its constants
     * changes which branch each command reaches, and ordinals not listed fall into the empty
     * branch.
     */
    override fun invoke(state: FieldSelectionEdit) {
        when (handler.ordinal) {
            0 -> {
                // The cached column is cleared before horizontal moves, while the line and page
                // cases below leave it as it is.
                state.cachedColumn.value = null
                if (state.text.plain.length > 0) {
                    // A collapsed cursor moves one step, whereas a range instead collapses onto
                    // one of its ends without moving further, with the end chosen by text
                    // direction.
                    if (RangeBits.isCollapsed(state.selection)) {
                        MoveLeftAction.invoke(state)
                    } else if (state.isLeftToRight()) {
                        // With a selection covering 3 to 7, left in a left-to-right field
                        // collapses to 3, and in the other direction it collapses to 7.
                        val f1 = RangeBits.min(state.selection)
                        state.setSelection(f1, f1)
                    } else {
                        val e1 = RangeBits.max(state.selection)
                        state.setSelection(e1, e1)
                    }
                }
            }
            // This mirrors the previous case: left-to-right collapses a range onto its larger end.
            1 -> {
                state.cachedColumn.value = null
                if (state.text.plain.length > 0) {
                    if (RangeBits.isCollapsed(state.selection)) {
                        MoveRightAction.invoke(state)
                    } else if (state.isLeftToRight()) {
                        val e2 = RangeBits.max(state.selection)
                        state.setSelection(e2, e2)
                    } else {
                        val f2 = RangeBits.min(state.selection)
                        state.setSelection(f2, f2)
                    }
                }
            }
            2 -> state.moveWordRight()
            3 -> state.moveWordLeft()
            4 -> state.moveParagraphNext()
            5 -> state.moveParagraphPrevious()
            6 -> state.moveLineStart()
            7 -> state.moveLineEnd()
            8 -> state.moveLineLeft()
            9 -> state.moveLineRight()
            // Vertical moves need a layout, so with empty text or no layout result the selection
            // stays unchanged. The second argument is -1 here and 1 in the next case.
            10 -> {
                if (state.text.plain.length > 0) {
                    val layout = state.layoutResult
                    if (layout != null) {
                        val off = state.lineOffset(layout, -1)
                        state.setSelection(off, off)
                    }
                }
            }
            11 -> {
                if (state.text.plain.length > 0) {
                    val layout = state.layoutResult
                    if (layout != null) {
                        val off = state.lineOffset(layout, 1)
                        state.setSelection(off, off)
                    }
                }
            }
            // Page moves work like line moves but go through the layout proxy, again doing nothing
            // when it is absent.
            12 -> {
                if (state.text.plain.length > 0) {
                    val proxy = state.layoutProxy
                    if (proxy != null) {
                        val off = state.pageOffset(proxy, -1)
                        state.setSelection(off, off)
                    }
                }
            }
            13 -> {
                if (state.text.plain.length > 0) {
                    val proxy = state.layoutProxy
                    if (proxy != null) {
                        val off = state.pageOffset(proxy, 1)
                        state.setSelection(off, off)
                    }
                }
            }
            // Moves to offset 0; on empty text only the cached column is cleared.
            14 -> {
                state.cachedColumn.value = null
                if (state.text.plain.length > 0) {
                    state.setSelection(0, 0)
                }
            }
            15 -> state.moveToEnd()
            16 -> keyInput.selectionController.copy(false)
            17 -> keyInput.selectionController.paste()
            18 -> keyInput.selectionController.cut()
            19 -> {
                // Each deletion case has the state turn a deletion function into a command list. A
                // null list means nothing is applied to the key input.
                val list = state.buildDeletion(DeletePreviousCharAction)
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            20 -> {
                val list = state.buildDeletion(DeleteNextCharAction)
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            21 -> {
                val list = state.buildDeletion(DeletePreviousWordAction)
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            22 -> {
                val list = state.buildDeletion(DeleteNextWordAction)
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            23 -> {
                val list = state.buildDeletion(DeleteToLineStartAction)
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            24 -> {
                // Uses the mapper that deletes from the selection end to the line end, which
                // yields null when the state reports no line end.
                val list = state.buildDeletion(CursorOffsetMapper)
                if (list != null) {
                    keyInput.apply(list)
                }
            }
            // Select-all spans 0 up to the text length, so for "hello" the selection becomes 0 to
            // 5.
            25 -> {
                state.cachedColumn.value = null
                val text = state.text
                if (text.plain.length > 0) {
                    state.setSelection(0, text.plain.length)
                }
            }
            // Each shift variant first moves the cursor as the plain command would, then calls
            // extendSelection, always in that order.
            26 -> {
                state.moveCharLeft()
                state.extendSelection()
            }
            27 -> {
                state.moveCharRight()
                state.extendSelection()
            }
            28 -> {
                if (state.text.plain.length > 0) {
                    val layout = state.layoutResult
                    if (layout != null) {
                        val off = state.lineOffset(layout, -1)
                        state.setSelection(off, off)
                    }
                }
                // extendSelection still runs when the move was skipped for empty text or a missing
                // layout.
                state.extendSelection()
            }
            29 -> {
                if (state.text.plain.length > 0) {
                    val layout = state.layoutResult
                    if (layout != null) {
                        val off = state.lineOffset(layout, 1)
                        state.setSelection(off, off)
                    }
                }
                state.extendSelection()
            }
            30 -> {
                if (state.text.plain.length > 0) {
                    val proxy = state.layoutProxy
                    if (proxy != null) {
                        val off = state.pageOffset(proxy, -1)
                        state.setSelection(off, off)
                    }
                }
                state.extendSelection()
            }
            31 -> {
                if (state.text.plain.length > 0) {
                    val proxy = state.layoutProxy
                    if (proxy != null) {
                        val off = state.pageOffset(proxy, 1)
                        state.setSelection(off, off)
                    }
                }
                state.extendSelection()
            }
            32 -> {
                state.cachedColumn.value = null
                if (state.text.plain.length > 0) {
                    state.setSelection(0, 0)
                }
                state.extendSelection()
            }
            33 -> {
                state.moveToEnd()
                state.extendSelection()
            }
            34 -> {
                state.moveWordLeft()
                state.extendSelection()
            }
            35 -> {
                state.moveWordRight()
                state.extendSelection()
            }
            36 -> {
                state.moveParagraphNext()
                state.extendSelection()
            }
            37 -> {
                state.moveParagraphPrevious()
                state.extendSelection()
            }
            38 -> {
                state.moveLineStart()
                state.extendSelection()
            }
            39 -> {
                state.moveLineEnd()
                state.extendSelection()
            }
            40 -> {
                state.moveLineLeft()
                state.extendSelection()
            }
            41 -> {
                state.moveLineRight()
                state.extendSelection()
            }
            42 -> {
                state.cachedColumn.value = null
                if (state.text.plain.length > 0) {
                    // collapse onto the selection end
                    val off = (state.selection and 0xffffffffL).toInt()
                    state.setSelection(off, off)
                }
            }
            43 -> {
                // Enter inserts a newline in a multi-line field, whereas a single-line field
                // instead fires the IME action configured on the key input.
                if (!keyInput.singleLine) {
                    keyInput.apply(listOf(CommitText("\n", 1)))
                } else {
                    keyInput.fieldState.onImeAction.invoke(ImeActionCode(keyInput.imeAction))
                }
            }
            44 -> {
                if (!keyInput.singleLine) {
                    keyInput.apply(listOf(CommitText("\t", 1)))
                } else {
                    // In a single-line field, Tab inserts nothing and sets the caller-owned flag
                    // to false.
                    changed.element = false
                }
            }
            45 -> {
                // The current text and selection are recorded before stepping back, so the popped
                // top entry that moves to the redo chain can match what is shown now.
                val history = keyInput.undoHistory
                if (history != null) {
                    history.record(state.fieldValue.copy(state.text, state.selection))
                }
                val current = keyInput.undoHistory
                if (current != null) {
                    var restored: FieldValue? = null
                    // step back one undo entry and push it onto the redo chain
                    val top = current.undoTop
                    if (top != null) {
                        val previous = top.link
                        // Undo needs at least two entries, because the top is popped only when a
                        // link below it exists, so the oldest entry stays and undo at the bottom
                        // does nothing. With chain A under B, B moves to the redo chain and A is
                        // restored.
                        if (previous != null) {
                            current.undoTop = previous
                            // The stored character count drops by the popped entry's text length,
                            // which mirrors the increase made on redo.
                            current.storedChars -= top.value.text.plain.length
                            val undone = top.value
                            val redo = current.redoTop
                            current.redoTop = UndoHistory.Entry(redo, undone)
                            restored = previous.value
                        }
                    }
                    if (restored != null) {
                        // Restored values reach the field only through onValueChange, and the
                        // state passed in is not edited here.
                        keyInput.onValueChange.invoke(restored)
                    }
                }
            }
            46 -> {
                val history = keyInput.undoHistory
                if (history != null) {
                    var restored: FieldValue? = null
                    // move the latest redo entry back onto the undo chain
                    val top = history.redoTop
                    if (top != null) {
                        // Redo pops the newest redo entry, pushes it back onto the undo chain,
                        // adds its text length to the stored count and restores it. An empty redo
                        // chain leaves everything unchanged.
                        history.redoTop = top.link
                        val redone = top.value
                        val undo = history.undoTop
                        history.undoTop = UndoHistory.Entry(undo, redone)
                        history.storedChars = redone.text.plain.length + history.storedChars
                        restored = top.value
                    }
                    if (restored != null) {
                        keyInput.onValueChange.invoke(restored)
                    }
                }
            }
            else -> {}
        }
    }
}
