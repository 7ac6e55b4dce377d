package app.compose.core

import N5.R9_2
import Q0.u1_2
import accounts.widget.MultiSortComparator
import android.content.ComponentCallbacks
import android.text.Spanned
import app.contact.ContactInformation
import customer.User

class PhoneContactUtils : c5.g_2 {

    /**
     * Null passes through; any non-null value that is not a ByteArray throws ClassCastException.
     */
    override fun apply_2(input: Any?): Any? = input as ByteArray?

    companion object {

        /**
         * Obtains the Koin scope that belongs to the given [ComponentCallbacks] instance,
         * falling back to the root scope of the globally started Koin application.
         *
         * @param componentCallbacks The source [ComponentCallbacks] instance.
         * @return The scope corresponding to the given [ComponentCallbacks] instance.
         * @throws IllegalStateException if no Koin application has been started.
         */
        @JvmStatic
        @OptIn(org.koin.core.annotation.KoinInternalApi::class)
        fun getKoinScope(componentCallbacks: ComponentCallbacks): Ar.b_2 = when (componentCallbacks) {
            is ir.a_2 -> componentCallbacks.K0()
            is pr.b_2 -> componentCallbacks.K0()
            is pr.a_2 -> componentCallbacks.getKoin().a.d
            else -> Ar.b_2((org.koin.core.context.GlobalContext.getKoinApplicationOrNull() ?: error("KoinApplication has not been started")).koin.scopeRegistry.rootScope)
        }

        /**
         * Provides the corresponding [ViewModel] to the underlying view within [content].
         */
        @JvmStatic
        fun ViewModelScreen(content: Y0.b_2, composer: androidx.compose.runtime.Composer, changed: Int) {
            val restartComposer = composer.g(674185128)
            if (restartComposer.o(1 and changed, (changed and 3) != 2)) {
                val keys = arrayOfNulls<Any>(1)
                val registryLocal: u1_2 = a1.j_2.a_5
                val currentActivity = restartComposer.F(registryLocal) as a1.h_2
                keys[0] = currentActivity
                restartComposer.M(-796079677)
                val activityResultRelay =
                    R9_2.m(arrayOf<Any?>(), a1.d_2.e, a1.g_2.a, restartComposer, 3072, 4) as a1.d_2
                // Reassigned on each composition that runs this body, so the remembered holder
                // sees the current value from registryLocal.
                activityResultRelay.c = restartComposer.F(registryLocal) as a1.h_2
                restartComposer.T(false)
                val launcher = ActivityFinisher(currentActivity, activityResultRelay)
                a1.l_2.a_5
                val launcherWithResult = M5.r_2(NullIfEmptyLambda.instance, launcher)

                // The factory is remembered and only recreated when the registry or the holder changes.
                val inputsChanged = restartComposer.y(currentActivity) or restartComposer.y(activityResultRelay)
                var factory = restartComposer.w()
                // Q0.i_2.a_2.a marks an empty slot, so the factory is also built on the first
                // composition.
                if (inputsChanged || factory === androidx.compose.runtime.Composer.Empty) {
                    factory = SharingStrategies(0, currentActivity, activityResultRelay)
                    restartComposer.p(factory)
                }
                val vm = R9_2.m(keys, launcherWithResult, factory as () -> Any?, restartComposer, 0, 4) as ViewModel

                Q0.y_2.a(
                    registryLocal.b(vm),
                    Y0.c_2.b(1863926504, ViewModelContent(content, vm), restartComposer),
                    restartComposer,
                    56,
                )
            } else {
                restartComposer.E()
            }
            val restartScope = restartComposer.V()
            // Registers a restart with the same content and changed so this function can be
            // recomposed on its own.
            if (restartScope != null) {
                restartScope.d = ViewModelScreenRestart(content, changed)
            }
        }

        // Whitespace, period, comma, ?, parentheses, !, &, colon, slash, backslash and hyphen; a
        // run of several counts as one break.
        private const val ALLOWED_DELIMITERS = "[\\s.,?()!&:/\\\\-]+"

        /**
         * Break a phrase into words using the defined delimiters and lower case all words.
         */
        @JvmStatic
        fun splitWords(input: String): ArrayList<String> {
            // Example: "Hi, New York-city!" gives ["new", "york", "city"]; "hi" and the trailing
            // empty piece are dropped.
            return input.lowercase()
                .split(ALLOWED_DELIMITERS.toRegex())
                .filterTo(ArrayList<String>(), ::isMeaningfulWord)
        }

        /**
         * Identify words that are not blank and longer than two characters.
         */
        @JvmStatic
        fun isMeaningfulWord(input: String): Boolean {
            return !(input.isBlank() || input.length <= 2)
        }

        // nextSpanTransition returns length when no span of type starts or ends in range; starting
        // at -1 lets a span at index 0 count.
        @JvmStatic
        fun Spanned.hasSpan(type: Class<*>): Boolean = nextSpanTransition(-1, length, type) != length

        // Street lines are joined with "," and no space, skipping nulls; a missing address yields
        // "".
        @JvmStatic
        fun toContactInformation(ac: User): ContactInformation = ContactInformation(
            ac.personId,
            ac.formatAddress(),
            listOfNotNull(
                ac.address?.careOf,
                ac.address?.streetLine,
                ac.address?.streetLine2
            ).joinToString(","),
            ac.address?.city,
            ac.address?.postalCode,
            ac.address?.countryCode,
            ac.emails?.sortedWith(MultiSortComparator(1))?.firstOrNull()?.value,
            ac.firstByOrder()?.number,
            null,
            ac.firstByOrder()?.countryCode?.ifBlank { null }?.let {
                // ifBlank above leaves a non-empty string, so first() cannot throw; "46" becomes
                // "+46".
                if (it.first() == '+') it else "+$it"
            },
            "",
        )
    }
}
