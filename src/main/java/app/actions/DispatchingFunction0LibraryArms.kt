// Arm of DispatchingFunction0 merged in by R8 from coil3's internal code (Y3.m_2 / c4.a_2, minified coil3 classes: a lazy value of its image loader), moved out because it compiles only inside that library.
package app.actions

/** DispatchingFunction0 kind 12 (coil3 internal lazy value). */
fun DispatchingFunction0.dispatchingFunction0Arm12(): Any? {
    return run {
            (target as Y3.m_2).a.d.value as c4.a_2
    }
}
