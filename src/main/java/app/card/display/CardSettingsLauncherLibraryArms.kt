// Arms of app.card.display.CardSettingsLauncher merged in by R8 from Google Analytics for Firebase's measurement
// internals (com.google.android.gms.internal.measurement: the expression evaluator's table of operator handlers with its
// default handler, and an executor with a counter), moved out verbatim because they compile only inside that library.
// No app code builds CardSettingsLauncher these ways.
package app.card.display

import K.TaskExecutor
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.D_2
import com.google.android.gms.internal.measurement.E_2
import com.google.android.gms.internal.measurement.F_2
import com.google.android.gms.internal.measurement.G_2
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.v_2
import com.google.android.gms.internal.measurement.w_2
import com.google.android.gms.internal.measurement.x_2
import com.google.android.gms.internal.measurement.y_2
import java.util.concurrent.atomic.AtomicInteger

/** The library arms of CardSettingsLauncher, under the hub's own two slots. */
class CardSettingsLauncherLibraryArms {
    val primary: Any
    val secondary: Any

    // Registers the built-in operator handlers, keyed by operator id.
    constructor() {
        // Operator id strings map to their handlers. A later registration with the same id
        // replaces the earlier handler.
        primary = HashMap<String, w_2>()
        secondary = E_2()
        // Each group's operators must be added before register is called, because register maps
        // only the operators already in the list at that moment.
        val bitwise: w_2 = v_2()
        bitwise.a.add(G_2.BITWISE_AND)
        bitwise.a.add(G_2.BITWISE_LEFT_SHIFT)
        bitwise.a.add(G_2.BITWISE_NOT)
        bitwise.a.add(G_2.BITWISE_OR)
        bitwise.a.add(G_2.BITWISE_RIGHT_SHIFT)
        bitwise.a.add(G_2.BITWISE_UNSIGNED_RIGHT_SHIFT)
        bitwise.a.add(G_2.BITWISE_XOR)
        register(bitwise)
        val comparison: w_2 = x_2()
        comparison.a.add(G_2.EQUALS)
        comparison.a.add(G_2.GREATER_THAN)
        comparison.a.add(G_2.GREATER_THAN_EQUALS)
        comparison.a.add(G_2.IDENTITY_EQUALS)
        comparison.a.add(G_2.IDENTITY_NOT_EQUALS)
        comparison.a.add(G_2.LESS_THAN)
        comparison.a.add(G_2.LESS_THAN_EQUALS)
        comparison.a.add(G_2.NOT_EQUALS)
        register(comparison)
        val controlFlow: w_2 = y_2()
        controlFlow.a.add(G_2.APPLY)
        controlFlow.a.add(G_2.BLOCK)
        controlFlow.a.add(G_2.BREAK)
        controlFlow.a.add(G_2.CASE)
        controlFlow.a.add(G_2.DEFAULT)
        controlFlow.a.add(G_2.CONTINUE)
        controlFlow.a.add(G_2.DEFINE_FUNCTION)
        controlFlow.a.add(G_2.FN)
        controlFlow.a.add(G_2.IF)
        controlFlow.a.add(G_2.QUOTE)
        controlFlow.a.add(G_2.RETURN)
        controlFlow.a.add(G_2.SWITCH)
        controlFlow.a.add(G_2.TERNARY)
        register(controlFlow)
        val logical: w_2 = A_2()
        logical.a.add(G_2.AND)
        logical.a.add(G_2.NOT)
        logical.a.add(G_2.OR)
        register(logical)
        val loop: w_2 = C_2()
        loop.a.add(G_2.FOR_IN)
        loop.a.add(G_2.FOR_IN_CONST)
        loop.a.add(G_2.FOR_IN_LET)
        loop.a.add(G_2.FOR_LET)
        loop.a.add(G_2.FOR_OF)
        loop.a.add(G_2.FOR_OF_CONST)
        loop.a.add(G_2.FOR_OF_LET)
        loop.a.add(G_2.WHILE)
        register(loop)
        val arithmetic: w_2 = D_2()
        arithmetic.a.add(G_2.ADD)
        arithmetic.a.add(G_2.DIVIDE)
        arithmetic.a.add(G_2.MODULUS)
        arithmetic.a.add(G_2.MULTIPLY)
        arithmetic.a.add(G_2.NEGATE)
        arithmetic.a.add(G_2.POST_DECREMENT)
        arithmetic.a.add(G_2.POST_INCREMENT)
        arithmetic.a.add(G_2.PRE_DECREMENT)
        arithmetic.a.add(G_2.PRE_INCREMENT)
        arithmetic.a.add(G_2.SUBTRACT)
        register(arithmetic)
        val assignment: w_2 = F_2()
        assignment.a.add(G_2.ASSIGN)
        assignment.a.add(G_2.CONST)
        assignment.a.add(G_2.CREATE_ARRAY)
        assignment.a.add(G_2.CREATE_OBJECT)
        assignment.a.add(G_2.EXPRESSION_LIST)
        assignment.a.add(G_2.GET)
        assignment.a.add(G_2.GET_INDEX)
        assignment.a.add(G_2.GET_PROPERTY)
        assignment.a.add(G_2.NULL)
        assignment.a.add(G_2.SET_PROPERTY)
        assignment.a.add(G_2.TYPEOF)
        assignment.a.add(G_2.UNDEFINED)
        assignment.a.add(G_2.VAR)
        register(assignment)
    }

    constructor(executor: TaskExecutor) {
        primary = executor
        secondary = AtomicInteger(0)
    }

    // Dispatches a function call to the handler registered for its name, falling back to the default handler.
    fun evaluate(scope: B1_2, value: p_2): p_2 {
        Z1_2.c(scope)
        // Only q_2 values are dispatched. Any other value is returned unchanged.
        if (value is q_2) {
            val args = value.b
            @Suppress("UNCHECKED_CAST")
            val handlers = primary as HashMap<String, w_2>
            val name = value.a
            // An unregistered name does not throw. It goes to the E_2 default handler held in
            // secondary.
            return (if (handlers.containsKey(name)) handlers[name] as w_2 else secondary as E_2).a(name, scope, args)
        }
        return value
    }

    /**
     * An empty operator list registers nothing. Duplicate ids keep the handler registered last.
     */
    fun register(handler: w_2) {
        @Suppress("UNCHECKED_CAST")
        for (operator in handler.a as ArrayList<G_2>) {
            val key = operator.a.toString()
            @Suppress("UNCHECKED_CAST")
            (primary as HashMap<String, w_2>).put(key, handler)
        }
    }
}
