// Arm 13 of app.ui.callbacks.ScreenActionDispatcher, merged in by R8 from the Kotlin standard library's internal
// code (kotlin.time.AbstractLongTimeSource, the lazy initializer of its zero reading, under its minified static a),
// moved out verbatim because it compiles only inside that library; no app code builds ScreenActionDispatcher with
// kind 13.
// Its former else arm came from kotlinx-serialization's internals (PluginGeneratedSerialDescriptor's lazy type
// parameter descriptors: the generated serializer's type parameter serializers mapped to descriptors, compacted to an
// array), moved out verbatim because it compiles only inside that library; no app code builds such a kind.
package app.ui.callbacks

import app.items.ItemHolder
import app.items.ItemLists
import kotlin.time.AbstractLongTimeSource

/** ScreenActionDispatcher kind 13; [target] is the dispatcher's target. */
fun screenActionDispatcherKind13(target: Any?): Any? {
      return AbstractLongTimeSource.a(target as AbstractLongTimeSource)
}

/** ScreenActionDispatcher's former else arm (was line 194 of ScreenActionDispatcher.kt); [target] is the dispatcher's target. */
fun screenActionDispatcherElse(target: Any?): Any? {
      return ItemLists.of(if ((target as ItemHolder).item != null) ArrayList<Any?>(0) else null)
}
