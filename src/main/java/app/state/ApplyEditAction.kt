/*
 * Toggles an EditSession, deactivating it when active and activating it otherwise; a shared
 * instance is provided.
 */
package app.state

import editing.EditSession

class ApplyEditAction : (EditSession) -> Unit {

    override fun invoke(editor: EditSession) {
        if (editor.isActive()) {
            editor.deactivate()
        } else {
            editor.activate()
        }
    }

    companion object {
        val instance = ApplyEditAction()
    }
}
