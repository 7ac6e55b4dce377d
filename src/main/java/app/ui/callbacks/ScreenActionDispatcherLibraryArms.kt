// Arm 13 of app.ui.callbacks.ScreenActionDispatcher, merged in by R8 from the Kotlin standard library's internal
// code (kotlin.time.AbstractLongTimeSource, the lazy initializer of its zero reading, under its minified static a),
// moved out verbatim because it compiles only inside that library; no app code builds ScreenActionDispatcher with
// kind 13.
package app.ui.callbacks

import kotlin.time.AbstractLongTimeSource

/** ScreenActionDispatcher kind 13; [target] is the dispatcher's target. */
fun screenActionDispatcherKind13(target: Any?): Any? {
      return AbstractLongTimeSource.a(target as AbstractLongTimeSource)
}
