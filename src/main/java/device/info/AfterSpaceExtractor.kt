/*
 * Returns the text after the last space; "a b c" yields "c", and with no space lastIndexOf is -1,
 * so the whole string comes back.
 */
package device.info

object AfterSpaceExtractor : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.substring(it.lastIndexOf(" ") + 1)
    }

}
