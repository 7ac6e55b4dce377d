// Arms of app.compose.core.MediaHelper merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: the instance members (CameraX's CamcorderProfile provider, x.d_2/Ur.g_2, and
// OkHttp's Authenticator that answers no challenge, Authenticator), Compose Foundation's LazyLayoutPinnableItem composable
// (ScrollContainer, restarted through RecomposeLambda, with its DisposableEffect in ActionLambda kind 0) and two
// helpers over a minified library address model (Pm.o_2). No app code builds a MediaHelper or calls these.
package app.compose.core

import android.media.CamcorderProfile
import app.debug.SystemUtils
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import androidx.compose.runtime.internal.ComposableLambda

/** MediaHelper's instance members, implementing the library interfaces R8 merged into it. */
class MediaHelperLibraryArms : Authenticator, Ur.g_2, x.d_2 {

    override fun i(): Boolean = SystemUtils.isEnabled

    override fun a(): String = vs.y_2.s(this)

    override fun a(i: Int, i1: Int): CamcorderProfile =
        CamcorderProfile.get(i, i1)

    override fun authenticate(route: Route?, response: Response): Request? = null

    override fun c(i: Int, i1: Int): Boolean =
        CamcorderProfile.hasProfile(i, i1)

    companion object {

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun ScrollContainer(
            key: Any?,
            index: Int,
            items: CardDetailsSection,
            content: ComposableLambda,
            parent: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parent.g(-2079116560)
            // Bit flags telling which arguments changed since the last composition
            var dirty: Int
            // Each argument has a two-bit field (0x6, 0x30, 0x180, 0xc00). A zero field means the
            // caller gave no information, so the value is checked: the higher bit (4, 32, 256,
            // 2048) is set when the check returns true, the lower bit otherwise.
            if ((changed and 6) == 0) {
                dirty = (if (composer.y(key)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.c(index)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.y(items)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.y(content)) 2048 else 1024)
            }
            // 0x493 picks each field's low bit plus bit 0. A result of 1170 means every field has
            // only its low bit set and bit 0 is clear, and that is passed to o as false.
            if (composer.o(1 and dirty, (dirty and 0x493) != 1170)) {
                val invalid = composer.L(key) or composer.L(items)
                var item = composer.w()
                val empty = androidx.compose.runtime.Composer.Empty
                // The stored TimeValue is replaced only when key or items changed or the slot
                // holds nothing.
                if (invalid || item === empty) {
                    item = TimeValue(key, items)
                    composer.p(item)
                }
                val pinnable = item as TimeValue
                // index is updated on every pass, including when the stored item is reused.
                pinnable.index = index
                val containerState = pinnable.containerState
                val local = A1.h0_2.a_5
                val container = composer.F(local) as A1.g0_2?
                // Updates the stored container without recording snapshot reads
                val snapshot = b1.g_2.a_2.a()
                val observer = snapshot?.e()
                val previous = b1.g_2.a_2.b(snapshot)
                try {
                    if (container !== containerState.value as A1.g0_2?) {
                        containerState.value = container
                        // The old handle is released before one is taken from the new container; a
                        // null container leaves handle null.
                        if (pinnable.count > 0) {
                            pinnable.handle?.release()
                            pinnable.handle = container?.a()
                        }
                    }
                } finally {
                    b1.g_2.a_2.d(snapshot, previous, observer)
                }
                val invalidEffect = composer.L(pinnable)
                var effect = composer.w()
                if (invalidEffect || effect === empty) {
                    effect = ActionLambda(0, pinnable)
                    composer.p(effect)
                }
                Q0.M_2.b(pinnable, effect as Function1<Q0.J_2, Any?>, composer)
                // Shifting by 6 moves content's field from 0xc00 to 0x30, for example 2048 becomes
                // 32.
                Q0.y_2.a(local.b(pinnable), content, composer, ((dirty shr 6) and 0x70) or 8)
            } else {
                composer.E()
            }
            val scope = composer.V()
            if (scope != null) {
                scope.d = RecomposeLambda(key, index, items, content, changed)
            }
        }

        @JvmStatic
        fun Pm.o_2.formatAddress(): String? {
            // Blank candidates, including empty joins, are skipped; the result is null when every
            // candidate is blank.
            val block = listOfNotNull(
                listOfNotNull(
                    f()?.b(),
                    f()?.a(),
                ).joinToString(" "),
                f()?.f(),
                listOfNotNull(
                    k()?.b(),
                    k()?.a(),
                ).joinToString(" "),
                k()?.f(),
            )
            return block.firstOrNull { it.isNotBlank() }
        }

        @JvmStatic
        fun Pm.o_2.firstByOrder(): Pm.f_2? =
            j()?.sortedWith(Sm.a_2())?.firstOrNull()
    }
}
