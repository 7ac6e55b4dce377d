package activity

import app.base.BaseCollector
import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import app.filter.ComplexNumber
import app.filter.RateLimiter
import app.logging3.loggerTag
import java.util.LinkedList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import identity.CardSettingsComposables

/**
 * Процессор данных акселерометра.
 * Спектр считается быстрым преобразованием Фурье.
 */
class AccelerometerProcessor(bridge: ServiceComponents): BaseCollector(bridge)
{
    val maxSamples = 200
    /**
     * Must be at least the sample count, because every windowed value is copied into an array of
     * this size; more samples overflow it.
     */
    private val fftSize = 256
    private val windowSeconds = 2 // Длительность последнего окна, в секундах

    val samples = LinkedList<DataProcessor>() // Данные ускорений
    val throttle = RateLimiter(50)

    // Проанализировать данные
    override fun collect(): SpectralData
    {
        // Copies the samples under the lock so both analysis parts read one fixed snapshot.
        val snapshot = synchronized(this) {
            val x = FloatArray(samples.size) { 0f }
            val y = FloatArray(samples.size) { 0f }
            val z = FloatArray(samples.size) { 0f }
            val t = LongArray(samples.size) { 0L }
            val tuple = CardSettingsComposables(x, y, z, t)
            // Сохраняем данные из deque'а в кортеж массивов
            samples.forEachIndexed { i, sample ->
                tuple.first[i] = sample.x
                tuple.second[i] = sample.y
                tuple.third[i] = sample.z
                tuple.fourth[i] = sample.timestamp
            }
            tuple
        }
        // Краткие данные о спектрограмме: Энергия, средняя частота, массив спектров,
        // число сэмплов, вектор примерной ориентации.
        val data = runBlocking {
            // Две части анализа считаются в отдельных корутинах
            val mag = async {
                val m = SystemUtils.demean(SystemUtils.vectorMagnitude(snapshot.first, snapshot.second, snapshot.third))

                // Подсчитываем энергию сигнала
                var energy = 0f
                for (item in m) {
                    energy += (item * item)
                }

                // Средняя частота дискретизации (в Гц)
                var dt = 0f
                for (i in 1 until snapshot.fourth.size) {
                    dt += (snapshot.fourth[i] - snapshot.fourth[i - 1])
                }
                // Timestamps are treated as nanoseconds: a mean gap of 20,000,000 ns gives 1e9 /
                // 2e7 = 50 Hz. With one sample there is no gap to average, so freq is taken as
                // 0.
                val freq = if (snapshot.fourth.size == 1) 0f else 1e9f / (dt / (snapshot.fourth.size - 1))

                // Длина последнего окна в сэмплах
                val winLen = min(freq.roundToInt() * windowSeconds, snapshot.first.size)
                val wnd = FloatArray(3) { 0f }
                val lastX = snapshot.first.slice(snapshot.first.size - winLen until snapshot.first.size).toFloatArray()
                val lastY = snapshot.second.slice(snapshot.first.size - winLen until snapshot.first.size).toFloatArray()
                val lastZ = snapshot.third.slice(snapshot.first.size - winLen until snapshot.first.size).toFloatArray()
                for (i in lastX.indices) {
                    wnd[0] += lastX[i]
                    wnd[1] += lastY[i]
                    wnd[2] += lastZ[i]
                }
                // Per-axis means over the window; an empty window gives 0/0, which is NaN.
                wnd[0] /= lastX.size.toFloat()
                wnd[1] /= lastX.size.toFloat()
                wnd[2] /= lastX.size.toFloat()
                SpectralData(energy, freq, listOf(), snapshot.first.size, wnd.toList())
            }
            val frf = async {
                val m = SystemUtils.demean(SystemUtils.vectorMagnitude(snapshot.first, snapshot.second, snapshot.third))
                // Применяем окно Хэмминга
                val windowed = FloatArray(m.size) { 0f }
                for (i in m.indices) {
                    // Dividing by m.size rather than m.size - 1 gives the periodic form of the
                    // window.
                    windowed[i] = m[i] * (0.53836f - 0.46164f * cos(2 * PI.toFloat() * i / (m.size)))
                }
                // Дополняем нулями до степени двойки
                val padded = FloatArray(fftSize) { 0f }
                for (i in windowed.indices) {
                    padded[i] = windowed[i]
                }
                // Метод работает с комплексными числами
                val data = Array(padded.size) { ComplexNumber(0f, 0f) }
                for (i in data.indices) {
                    data[i] = ComplexNumber(padded[i], 0f)
                }
                // Сама трансформация
                val result = SystemUtils.fft(data, ComplexNumber(0f, 2f))
                // Конфертация в floats
                val mag_freq = FloatArray(result.size) { 0f }
                for (i in result.indices) {
                    mag_freq[i] = sqrt(result[i].real * result[i].real + result[i].imaginary * result[i].imaginary)
                }
                // Вырезаем только положительную часть
                val spectrum = mag_freq.slice(0..fftSize / 2)
                SpectralData(0f, 0f, spectrum.toList(), 0, listOf())
            }
            // The result takes energy, frequency and orientation from the first part and the
            // spectrum from the second.
            val magSpectral = mag.await()
            val frfSpectral = frf.await()
            // Объединяем результаты
            SpectralData(magSpectral.energy, magSpectral.frequency, frfSpectral.spectrum, snapshot.first.size, magSpectral.orientation)
        }
        // The message is built only when initialized; indices 0 to 2 exist because orientation
        // always has three entries.
        if (SystemUtils.initialized)
        {
            loggerTag()
            val message = "Human activity accelerometer processing. Energy: ${data.energy}; Freq: ${data.frequency}; Length: ${data.length}, Orientation: ${data.orientation[0]},${data.orientation[1]},${data.orientation[2]}; Spectrogram length: ${data.spectrum.size}"
            // Сообщение разбивается на строки, которые никуда не выводятся
            for (line in message.lines()) {}
        }
        return data
    }
}
