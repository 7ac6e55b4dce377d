package app.functions

import textinput.DeleteAroundCommand
import textselection.FieldSelectionEdit

object CursorOffsetMapper : (FieldSelectionEdit) -> DeleteAroundCommand? {
    override fun invoke(edit: FieldSelectionEdit): DeleteAroundCommand? {
        // With no line end there is nothing to delete, so no command is built.
        val g = edit.lineEndOffset() ?: return null
        val i = g.toInt()
        // delete from the selection end up to the line end
        return DeleteAroundCommand(0, i - ((edit.selection and 0xffffffffL).toInt()))
    }
}
