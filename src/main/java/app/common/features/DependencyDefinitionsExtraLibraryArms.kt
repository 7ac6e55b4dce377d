// Arm of app.common.features.DependencyDefinitionsExtra merged in by R8 from the Kotlin standard library's internal
// CombinedContext (kind 7: its toString fold step), moved out because it compiles only inside that library; no app
// code builds kind 7.
package app.common.features

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext

/** DependencyDefinitionsExtra kind 7; [obj] and [obj2] are the function's two arguments. */
fun dependencyDefinitionsExtraArm7(obj: Any?, obj2: Any?): Any? =
                CombinedContext.b(obj as String, obj2 as CoroutineContext.Element)
