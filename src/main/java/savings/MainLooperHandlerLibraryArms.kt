// Member of savings.MainLooperHandler merged in by R8 from Compose UI graphics' colour-space internals (a transfer
// function of ColorSpaces, the DoubleFunction l1.i_2 over the minified l1.e_2), moved out because it compiles only
// inside that library. MainLooperHandler implemented l1.i_2 for it.
package savings

/** MainLooperHandler.g (Compose colour-space transfer function). */
fun mainLooperHandlerG(d: Double): Double {
		val eFunctionKt = l1.e_2.a
		return l1.e_2.d(l1.e_2.d, d)
}
