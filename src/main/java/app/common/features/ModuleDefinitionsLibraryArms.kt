// Arm of app.common.features.ModuleDefinitions merged in by R8 from kotlinx.coroutines' internal
// ThreadContext (kind 7: the updateState fold step that installs each ThreadContextElement's value
// into the minified ThreadState l9.B_2), moved out verbatim because it compiles only inside that
// library; nothing builds kind 7.
package app.common.features

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import l9.B_2

/** ModuleDefinitions kind 7; [first] and [second] are the function's two arguments. */
fun moduleDefinitionsArm7(first: Any?, second: Any?): Any? {
        // Records the thread-context value of each thread context element in the state
        return run {
            val state = first as B_2
            val element = second as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // updateThreadContext installs the element's value on the current thread and
                // returns the previous state, which restoreThreadContext later needs.
                val value = element.updateThreadContext(state.a)
                // d is the next free slot. Only thread context elements advance it, so b and c
                // must have room for at least that many.
                val position = state.d
                state.b[position] = value
                state.d = position + 1
                @Suppress("UNCHECKED_CAST")
                val typedElement = element as ThreadContextElement<Any?>
                // The value and its element share an index, so b[i] is restored through c[i].
                state.c[position] = typedElement
            }
            state
        }
}
