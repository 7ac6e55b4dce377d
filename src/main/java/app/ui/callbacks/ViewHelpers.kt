package app.ui.callbacks

import app.call.ConferenceResult
import app.events.EventVisitor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.insights.model.SharedAccountProductViewData
import compose.theme.AppTheme
import kotlin.reflect.KClass

/**
 * kind only affects toString here. Only kind 3 has a fixed name. Static members that R8 merged in
 * from libraries are in ViewHelpersLibraryArms.
 */
open class ViewHelpers(@JvmField val kind: Int) {

    /**
     * The base version always throws, so any subclass that handles visitors must override it.
     */
    open fun accept(visitor: EventVisitor) {
        throw NullPointerException()
    }

    /**
     * A conference request's outcome, delivered on the main looper by ConferenceClient. Subclasses
     * that take conference results (the meeting listeners) override it; the base ignores it.
     */
    open fun onEvent(result: ConferenceResult?) {
    }

    override fun toString(): String = when (kind) {
        3 -> "RemoteConfigInitializedEvent{}"
        else -> super.toString()
    }

    companion object {

        /**
         * The selection sheet, in the app theme: the items to pick from with their
         * selection callback, and the sheet's two buttons (the same content as SelectionItemsList,
         * SaveBackButtons). Its focus requester is remembered once and asked for focus when the
         * sheet is first shown.
         */
        @JvmStatic
        @Composable
        fun SelectionSheet(
            selectionItems: ArrayList<*>,
            onItemSelected: Function1<*, *>?,
            onDismiss: Function0<*>?,
            onConfirm: Function0<*>?,
        ) {
            // Created once and kept across recompositions, so the effect and the content share the
            // same instance.
            val focusRequester = remember { FocusRequester() }
            // Keyed on Unit, so it runs once when the sheet enters the composition.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
            AppTheme(false) {
                @Suppress("UNCHECKED_CAST")
                SaveBackButtons(
                    focusRequester,
                    selectionItems,
                    onItemSelected as Function1<SharedAccountProductViewData, Unit>,
                    onDismiss as Function0<Unit>,
                    onConfirm as Function0<Unit>,
                ).invoke(currentComposer, 0)
            }
        }

        /** Binds [definition] under [clazz] too (see app.di12.bind); the module blocks call it by this name. */
        @JvmStatic
        fun <R> registerClass(definition: app.di12.Definition<R>, clazz: KClass<*>): app.di12.Definition<R> =
            definition.registerClass(clazz)
    }
}
