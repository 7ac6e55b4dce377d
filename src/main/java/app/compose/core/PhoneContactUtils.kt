package app.compose.core

import accounts.widget.MultiSortComparator
import android.content.ComponentCallbacks
import android.text.Spanned
import app.contact.ContactInformation
import customer.PhoneNumber
import customer.User
import org.koin.android.ext.android.getKoinScope as koinScopeOf

// The arms R8 merged in from libraries (the ByteArray pass-through function and the composable
// that provides a ViewModel to its content) are in PhoneContactUtilsLibraryArms.kt.
class PhoneContactUtils {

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
        fun getKoinScope(componentCallbacks: ComponentCallbacks): Ar.b_2 =
            // Koin's own lookup: the component's scope when it has one, else the root scope.
            Ar.b_2(componentCallbacks.koinScopeOf())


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

        /** The user's full legal name, or the preferred name when the legal one is blank. */
        private fun User.formatAddress(): String? =
            listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { preferredDisplayName }

        /** The user's most recently updated phone number, as the e-mail address is picked. */
        private fun User.firstByOrder(): PhoneNumber? =
            phoneNumbers?.sortedByDescending { it.updatedAt }?.firstOrNull()
    }
}
