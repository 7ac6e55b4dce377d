/*
 * Sorts and groups names by letter according to the alphabet of an AppVariant. createCollator
 * builds a RuleBasedCollator that places the Nordic letters after z in one of two orders, or folds
 * them into a and o. normalizeChar maps a character into the variant's alphabet, sectionLetter
 * upper-cases that result, and stripDiacritics removes combining marks. The keep test in
 * normalizeChar branches on alphabetId(), while its mapping branches on variant.id.
 */
package app.ui.util

import app.authentication.ConfigFactory
import nb.common.config.AppVariant
import java.text.Normalizer
import java.text.RuleBasedCollator

object DiacriticUtils {
    /**
     * Lazy, so the config is read once, on first use, and cached for the life of the object.
     */
    private val useShortCollationRulesFlag: Boolean by lazy {
        // Kind 5 (the default branch) is true unless the VM vendor is Oracle.
        ConfigFactory(5).invoke() as Boolean
    }

    fun createCollator(variant: AppVariant): RuleBasedCollator {
        val useShortRules = useShortCollationRulesFlag
        // This becomes the first token of the rule string: "&" opens with a reset at a, while "<"
        // opens with a relation.
        val separator = if (useShortRules) "&" else "<"

        return RuleBasedCollator(
            separator +
                    when (variant.alphabetId()) {
                        0, 3 -> " a, A < b, B < c, C < d, D < e, E < f, F < g, G < h, H < i, I< j, J < k, K < l, L < m, M < n, N < o, O < p, P < q, Q < r, R< s, S < t, T < u, U < v, V < w, W < x, X < y, Y < z, Z< ä = a\u0308 = æ,  Ä = A\u0308 = Æ< ö = o\u0308 = ø,  Ö = O\u0308 = Ø< å = a\u030a, Å = A\u030a"
                        // Alphabets 2 and 4 use the same letters but put å first, then ä/æ, then
                        // ö/ø.
                        2, 4 -> " a, A < b, B < c, C < d, D < e, E < f, F < g, G < h, H < i, I< j, J < k, K < l, L < m, M < n, N < o, O < p, P < q, Q < r, R< s, S < t, T < u, U < v, V < w, W < x, X < y, Y < z, Z< å = a\u030a, Å = A\u030a< ä = a\u0308 = æ,  Ä = A\u0308 = Æ< ö = o\u0308 = ø,  Ö = O\u0308 = Ø"
                        else ->
                            " a = ä = a\u0308 = å = a\u030a," +
                                    " A = Ä = A\u0308 = Å = A\u030a" +
                                    " < b, B < c, C < d, D < e, E < f, F < g, G < h, H < i, I < j," +
                                    " J < k, K < l, L < m," +
                                    " M < n, N < o = ö = o\u0308 = ø," +
                                    " O = Ö = O\u0308 = Ø < p, P < q, Q < r," +
                                    " R< s, S < t, T < u, U < v, V < w," +
                                    " W < x, X < y, Y < z, Z" +
                                    " & ae ; æ & AE ; Æ"
                    }
        )
    }

    // Keeps the char if it belongs to the variant's alphabet, otherwise maps it
    // to the closest letter of that alphabet or strips its diacritics.
    fun normalizeChar(variant: AppVariant, c: Char): Char {
        return when {
            when (variant.alphabetId()) {
                // For example, with alphabet 0 the letter 'ø' matches and is kept, but 'ä' fails
                // and falls through to the mapping below.
                0, 3 -> "[a-zæøåA-ZÆØÅ]".toRegex().matches(c.toString())
                2, 4 -> "[a-zåäöA-ZÅÄÖ]".toRegex().matches(c.toString())
                else -> "[a-zA-Z]".toRegex().matches(c.toString())
            } -> c

            else -> when (variant.id) {
                // Example: for id 0, 'ä' becomes 'æ' and 'é' becomes 'e' through stripDiacritics.
                0, 3 -> when (c) {
                    'ä' -> 'æ'
                    'Ä' -> 'Æ'
                    'ö' -> 'ø'
                    'Ö' -> 'Ø'
                    else -> stripDiacritics(c)
                }

                // Ids 1, 5 and 6 fold every Nordic vowel into a or o, upper or lower case kept.
                1, 5, 6 -> when (c) {
                    'æ', 'ä' -> 'a'
                    'Æ', 'Ä' -> 'A'
                    'ø', 'ö' -> 'o'
                    'Ø', 'Ö' -> 'O'
                    else -> stripDiacritics(c)
                }

                // Ids 2 and 4 swap the Danish/Norwegian forms for their Swedish equivalents, so
                // 'ø' becomes 'ö'.
                2, 4 -> when (c) {
                    'æ' -> 'ä'
                    'Æ' -> 'Ä'
                    'ø' -> 'ö'
                    'Ø' -> 'Ö'
                    else -> stripDiacritics(c)
                }
                else -> stripDiacritics(c)
            }
        }
    }

    /** The section heading letter of a name starting with [c]: [normalizeChar], upper-cased. */
    fun sectionLetter(variant: AppVariant, c: Char): Char = normalizeChar(variant, c).uppercaseChar()

    /**
     * NFD splits 'é' into 'e' plus U+0301; the regex drops the mark and first() keeps the base
     * letter. A char with no decomposition comes back unchanged, while a lone combining mark
     * leaves an empty string, on which first() throws.
     */
    fun stripDiacritics(c: Char): Char =
        Normalizer.normalize(c.toString(), Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+", "")
            .toCharArray()
            .first()
}
