package reference

import android.text.method.ReplacementTransformationMethod

/**
 * Shows a payment reference in capitals (an "rf" creditor-reference prefix reads "RF"), one
 * character for one, so the cursor stays where the user typed.
 */
class ReferenceTransformer : ReplacementTransformationMethod() {

    override fun getOriginal(): CharArray = LOWER

    override fun getReplacement(): CharArray = UPPER

    private companion object {
        val LOWER = CharArray(26) { 'a' + it }
        val UPPER = CharArray(26) { 'A' + it }
    }
}
