// Members of ToggleHandler merged in by R8 from library internals: Firebase common's FirebaseCommonRegistrar
// version extractor (a private lambda; ToggleHandler implemented LibraryVersionComponent.VersionExtractor for it)
// and a Compose UI inline helper over the minified composer (Q0.j_2) and node setter (C1.g_2$a_2$a). Moved out
// because they compile only inside those libraries; no app code builds a ToggleHandler as a VersionExtractor or
// calls applyKeyed.
package savings

import android.content.Context
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

/** ToggleHandler's library members, moved verbatim. */
class ToggleHandlerLibraryArms : LibraryVersionComponent.VersionExtractor<Any> {

	override fun extract(context: Any): String =
			FirebaseCommonRegistrar.d(context as Context)

	companion object {
		@JvmStatic
		fun applyKeyed(group: Int, composer: Q0.j_2, key: Int, setter: C1.`g_2$a_2$a`) {
			composer.p(group)
			composer.k(key, setter)
		}
	}
}
