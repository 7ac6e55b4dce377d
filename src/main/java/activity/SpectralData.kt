/*
 * Holds one accelerometer analysis result: signal energy, mean sampling rate, spectrum magnitudes,
 * sample count and mean orientation.
 */
package activity

data class SpectralData(val energy: Float, val frequency: Float, val spectrum: List<Float>, val length: Int,
                        val orientation: List<Float>)
{
    override fun toString(): String =
        "Data(energy=$energy, frequency=$frequency, spectrum=$spectrum, length=$length, orientation=$orientation)"
}
