package app.welleza.ui

import androidx.lifecycle.J_2
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: (Any?) -> Unit) : J_2<Any?>, FunctionAdapter {
    override fun a(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Two adapters are equal when they wrap equal functions. hashCode follows the same function,
     * so equal adapters hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is J_2<*>) return false
        if (other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
