/*
 * Adapts a Kotlin function to the I8.g_2 interface by passing each apply_2 argument to it and
 * returning its result.
 */
package app.cards2

class FunctionAdapter2(
    val function: (Any?) -> Any?
) : I8.g_2<Any?, Any?> {

    override fun apply_2(id: Any?): Any? = function(id)

}
