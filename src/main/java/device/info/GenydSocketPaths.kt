/*
 * Supplies two fixed device socket paths, as a new list on each call.
 */
package device.info

internal class GenydSocketPaths : () -> List<String> {
    override fun invoke(): List<String> = listOf(
        "/dev/socket/genyd",
        "/dev/socket/baseband_genyd",
    )
}
