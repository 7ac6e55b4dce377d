package app.debug

import adapter.ViewHolderBase

import app.auth2.SdkFailureException

import app.serialization.msgpack.MapEntryPacker
import app.bridge2.SdkInstance

import app.common.text.TransitionCallbacks
import app.common.text.TransitionInsetsListener

import app.dialogs.HashCombiner

import app.filter.ComplexNumber

import app.serialization.msgpack.MsgPackSerializer

import android.content.res.AssetManager
import android.hardware.Sensor
import android.os.SystemClock
import android.util.Base64

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Locale

import kotlin.math.PI

import sensor.SensorEvent2

import instance.InstanceProvider

import proc.ProcStatFile
import proc.ProcStatusFile

import protocol.JsonProtocol

/**
 * Utility methods and shared state used in several places.
 */
abstract class SystemUtils {

    constructor()

    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int)

    companion object {

        @JvmStatic
        fun hashInt(hash: Int, value: Int): Int {
            return TransitionInsetsListener.hashCombine(hash, value, 31)
        }

        @JvmStatic
        fun hashString(hash: Int, str: String): Int {
            return TransitionCallbacks.hashStringCombine(str, hash, 31)
        }

        @JvmStatic
        fun hashBoolean(hash: Int, value: Boolean): Int {
            return HashCombiner.combineBoolean(hash, 31, value)
        }

        /**
         * Reads four bytes of an int value in little endian byte order.
         */
        @JvmStatic
        fun readIntLE(offset: Int, data: ByteArray): Int {
            // The masks drop the sign extension Kotlin applies when a Byte becomes an Int. Bytes
            // 01 00 00 80 give 0x80000001, which is negative. Needs offset + 3 < data.size, or an
            // ArrayIndexOutOfBoundsException is thrown.
            return data[offset + 3].toInt() shl 24 and -0x1000000 or
                    (data[offset + 2].toInt() shl 16 and 0x00FF0000) or
                    (data[offset + 1].toInt() shl 8 and 0x0000FF00) or
                    (data[offset].toInt() and 0x000000FF)
        }

        /**
         * Returns the sampling period to use for [sensor]: 10000 on the T671H model,
         * otherwise the sensor's minimum delay, and never less than 5000.
         */
        @JvmStatic
        fun getSafeSamplingPeriod(sensor: Sensor): Int {
            // This starts a getprop process. If it prints nothing, readLine returns null and the
            // sensor's minDelay is used.
            val process = Runtime.getRuntime().exec("getprop ro.product.model")

            try {
                BufferedReader(
                    InputStreamReader(process.getInputStream(), Charsets.UTF_8),
                    DEFAULT_BUFFER_SIZE,
                ).use { it.readLine() }.let {
                    // minDelay is 0 for sensors that do not stream, and that becomes 5000. Example:
                    // minDelay 2000 gives 5000, and 20000 stays 20000.
                    return when {
                        it == "T671H" -> 10_000
                        else -> sensor.minDelay
                    }.coerceAtLeast(5000)
                }
            } finally {
                process.destroy()
            }
        }


        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun readFileText(path: String): String = buildString {
            // Any line ending becomes "\n", and no newline follows the last line.
            BufferedReader(FileReader(path)).use {
                it.lineSequence().forEachIndexed { index, str ->
                    val newLine = if (index > 0) "\n" else ""
                    append("$newLine$str")
                }
            }
        }

        @JvmStatic
        fun runLengthEncode(input: ArrayList<String>): String {
            // The output is "count;value;" pairs, and the last pair has no trailing ';'. Example:
            // ["a","a","b"] gives "2;a;1;b", and an empty list gives "".
            var msg = ""
            var count = 0
            var last: String? = null

            input.forEachIndexed { index, v ->
                if (index != 0) {
                    if (v == last) count++
                    else {
                        msg += "$count;$last;"
                        last = v
                        count = 1
                    }
                } else {
                    last = v
                    count = 1
                }
            }

            // Flushes the final run, which the loop never appends.
            if (input.isNotEmpty()) msg += "$count;$last"

            return msg
        }

        /**
         * Decodes the content of a compiled binary 'AndroidManifest.xml' file.
         * @return Returns the uncompiled 'AndroidManifest.xml' content as a String.
         */
        @JvmStatic
        fun decodeManifest(data: ByteArray): String {
            val sb = StringBuilder()
            // Start of the string data: the offset table at 36 holds one entry per string.
            val stringsOffset = readIntLE(16, data) * 4 + 36
            var off = readIntLE(12, data)

            // Skip namespace definitions and other data between the binary xml header
            // and the first start tag.
            var scan = off
            // Only positions 4 bytes apart from the start are checked. If no start tag is found,
            // off keeps the value read at 12.
            while (scan < data.size - 4) {
                if (readIntLE(scan, data) == 0x00100102) {
                    off = scan
                    break
                }
                scan += 4
            }
            while (off < data.size) {
                //Get the 'type' of binary xml file token so it can be 'decompiled'.
                val tag0 = readIntLE(off, data)
                // This is read before the token type is known. Both start and end tags keep the
                // name index in word 5.
                val nameLineSource = readIntLE(off + 5 * 4, data)
                //Determine action to take depending on binary xml file token.
                when (tag0) {
                    // Start tag
                    0x00100102 -> {
                        val numAttributes = readIntLE(off + 7 * 4, data)
                        // The start tag header is 9 words, followed by 5 words per attribute: word
                        // 1 is the name, word 2 the raw string and word 4 the resource id.
                        off += 9 * 4
                        val tagName = readStringPoolEntry(data, off = stringsOffset,
                            nameCode = nameLineSource)
                        val attributes = StringBuffer()
                        for (i in 0..numAttributes - 1) {
                            val attributeNameCode = readIntLE(off + 1 * 4, data)
                            val attributeValueCode = readIntLE(off + 2 * 4, data)
                            val attributeResourceId = readIntLE(off + 4 * 4, data)
                            off += 5 * 4
                            val attributeName = readStringPoolEntry(data, off = stringsOffset,
                                nameCode = attributeNameCode)
                            // A value index of -1 means there is no raw string, so the resource id
                            // is printed in hex instead.
                            var attributeValue = when (attributeValueCode) {
                                -1 -> "resourceID 0x" + Integer.toHexString(attributeResourceId)
                                else -> readStringPoolEntry(data, off = stringsOffset,
                                    nameCode = attributeValueCode)
                            }

                            attributes.append(" $attributeName=\"$attributeValue\"")
                        }
                        sb.append("<$tagName$attributes>")
                    }
                    // End tag
                    0x00100103 -> {
                        // An end tag is 6 words.
                        off += 6 * 4
                        val tagName = readStringPoolEntry(data, off = stringsOffset,
                            nameCode = nameLineSource)
                        sb.append("</$tagName>")
                    }
                    //Any other token ends the parsing.
                    else -> return sb.toString()
                }
            }
            return sb.toString()
        }

        /**
         * Reads an entry of the manifest's string pool.
         *
         * @param data The 'manifest' file.
         * @param off The offset where the string data begins.
         * @param nameCode The index of the string.
         *
         * @return The string, or null for a negative index.
         */
        @JvmStatic
        fun readStringPoolEntry(data: ByteArray, off: Int, nameCode: Int): String? {
            // The null is printed as "null" where the caller puts it into a string template.
            if (nameCode < 0) return null

            var offset2 = off
            offset2 += readIntLE((nameCode * 4) + 36,
                data) // the string offset table starts at 36.
            // The length is a 16-bit little-endian count of characters. Each character takes 2
            // bytes, and only the low byte is kept, so characters above 0xFF lose their high byte.
            val strLength0 = data[offset2 + 1].toInt() shl 8 and 0x0000FF00 or
                    (data[offset2].toInt() and 0x000000FF)
            val name = ByteArray(strLength0)

            for (j in 0..strLength0 - 1) {
                name[j] = data[offset2 + 2 + j * 2]
            }
            // The bytes are decoded with the platform default charset.
            return String(name)
        }

        /**
         * Loads the public key.
         *
         * @param assetManager The asset manager.
         * @param fileName The name of the public key file.
         *
         * @return The public key.
         */
        @JvmStatic
        fun loadPublicKey(assetManager: AssetManager, fileName: String): PublicKey {
            val inputStream = assetManager.open(fileName)
            val inputStreamReader = InputStreamReader(inputStream, Charsets.UTF_8)
            val read = BufferedReader(inputStreamReader, DEFAULT_BUFFER_SIZE).readLines()

            var key = read.joinToString("")
            // The armour lines are removed after joining, so they must sit on their own lines or
            // be exact substrings.
            key = key.replace("-----BEGIN PUBLIC KEY-----", "")
            key = key.replace("-----END PUBLIC KEY-----", "")
            key = key.replace("\\s".toRegex(), "")

            val keyStringBytes = key.toByteArray(Charsets.UTF_8)
            // Flag 0 is Base64.DEFAULT. The decoded bytes are still masked at this point.
            var keyBytesDecode = Base64.decode(keyStringBytes, 0)

            //            ---- Unmasks the public key bytes
            val sKey = "KEY_MASK".toByteArray(Charsets.US_ASCII)
            val keyBytesDecodeN = ByteArray(keyBytesDecode.size)

            for (i in keyBytesDecode.indices) {
                // Byte minus Byte is an Int in -255..255. The mask bytes repeat every 8 positions,
                // and negative results wrap into 0..255. Example: 0x10 - 'K' (0x4B) = -59, which
                // is stored as 197 (0xC5).
                val x = keyBytesDecode[i] - sKey[i % sKey.size]
                keyBytesDecodeN[i] = if (x < 0) (x + 256).toByte() else x.toByte()
            }

            keyBytesDecode = keyBytesDecodeN
            //            ------------

            try {
                val keySpec = X509EncodedKeySpec(keyBytesDecode)
                val keyFactory = KeyFactory.getInstance("RSA")
                return keyFactory.generatePublic(keySpec)
            } catch (e: Exception) {
                // Any failure from the spec or key factory becomes this exception, and the
                // original cause is not attached.
                throw SdkFailureException("Wrong format of the key")
            }
        }

        /**
         * Gets a [ProcStatFile] instance for a given process ID.
         *
         * @param pid The process ID to use.
         * @return The resulting file information.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getProcStat(pid: Int): ProcStatFile {
            return ProcStatFile(String.format(Locale.ENGLISH, "/proc/%d/stat", pid))
        }

        /**
         * Gets a [ProcStatusFile] instance for a given process ID.
         *
         * @param pid The process ID to use.
         * @return The resulting file information.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun getProcStatus(pid: Int): ProcStatusFile {
            return ProcStatusFile(String.format(Locale.ENGLISH, "/proc/%d/status", pid))
        }

        @JvmStatic
        fun recordElapsed() {
            val elapsed: Long = (startTime ?: return).let { SystemClock.elapsedRealtime() - it }
        }

        @JvmStatic
        fun checkLength(min: Int, max: Int, value: String?, name: String) {
            // A null value always passes. Both bounds are inclusive.
            if (value !== null && (min > value.length || value.length > max)) {
                throw SdkFailureException(
                    "Length of '$name' has to be in interval [$min, $max]. " +
                            "Current length is ${value.length}",
                )
            }
        }

        @JvmStatic
        fun registerCallback(
            name: String,
            callback: MapEntryPacker,
            key: String,
            value: String,
        ) {
            callback.packEntry(key, value) { callback.packer.packString(it as String) }
        }

        @JvmStatic
        fun demean(sig: FloatArray): FloatArray {
            var sum = 0.0F
            var res = FloatArray(sig.size) { 0.0F }

            for (x in sig) sum += x
            // For an empty array the mean is NaN, but no element is written, so the result is
            // empty. Example: [1,2,3] gives [-1,0,1].
            var meanValue = sum / sig.size

            for (i in res.indices) res[i] = sig[i] - meanValue
            return res
        }

        @JvmStatic
        fun vectorMagnitude(x: FloatArray, y: FloatArray, z: FloatArray): FloatArray {
            // The output length follows x. y and z must be at least as long.
            val res = FloatArray(x.size) { 0.0F }

            for (i in x.indices) {
                val sumX = x[i] * x[i]
                val sumY = y[i] * y[i]
                val sumZ = z[i] * z[i]

                val sum = sumX + sumY + sumZ
                res[i] = Math.sqrt(sum.toDouble()).toFloat()
            }

            return res
        }

        /**
         * Recursive radix-2 Cooley-Tukey FFT.
         */
        @JvmStatic
        fun fft(
            sig: Array<ComplexNumber>,
            hamming: ComplexNumber,
        ): Array<ComplexNumber> {
            val N = sig.size
            // Every level must split into even halves, so only power-of-two sizes reach this base
            // case. Example: 6 splits into 3, which throws.
            if (N <= 1) return sig
            if (N % 2 == 0) {
                var even = emptyArray<ComplexNumber>()
                var odd = emptyArray<ComplexNumber>()
                for (i in 0..N - 1) {
                    if (i % 2 == 0) even += sig[i]
                    else odd += sig[i]
                }

                val subfft0 = fft(even, hamming)
                val subfft1 = fft(odd, hamming)
                val freqs =
                    (0..(N / 2) - 1).map {
                        // For N = 8 and k = 1 the angle is π/8. g is the exponential of hamming
                        // with both parts scaled by that angle.
                        val angle = it * PI.toFloat() / N
                        val g = ComplexNumber(hamming.real * angle, hamming.imaginary * angle).exp
                        val odd1 = subfft1[it]
                        val c = ComplexNumber(
                            (g.real * odd1.real - g.imaginary * odd1.imaginary) / 1.0F,
                            (g.imaginary * odd1.real + g.real * odd1.imaginary) / 1.0F,
                        )
                        val e = ComplexNumber(subfft0[it].real / 1.0F, subfft0[it].imaginary / 1.0F)
                        Pair(
                            ComplexNumber(e.real + c.real, e.imaginary + c.imaginary),
                            ComplexNumber(e.real - c.real, e.imaginary - c.imaginary),
                        )
                    }

                var first = emptyArray<ComplexNumber>()
                var second = emptyArray<ComplexNumber>()
                for (it in freqs) {
                    first += it.first
                    second += it.second
                }

                // The first half holds E + c for each k, and the second half holds E − c for k +
                // N/2.
                return first + second
            } else throw IllegalArgumentException("The Cooley-Tukey FFT algorithm only works when the length of the input is even.")
        }

        @JvmField
        var settings: JsonProtocol? = null

        // Internal like SdkInstance itself, which a public field could not expose.
        @JvmField
        internal var sdkInstance: SdkInstance? = null

        @JvmField
        var initialized: Boolean = false

        @JvmField
        var handler: MsgPackSerializer? = null

        // Only this field is volatile, so a write to it is seen by other threads without locking.
        @Volatile
        @JvmField
        var holder: InstanceProvider.Holder? = null

        @JvmField
        var startTime: Long? = null

        /**
         * Debug mode of the SDK under the names its readers use; each reads [initialized].
         */
        val isDebug: Boolean
            get() = initialized

        val isDebugModeEnabled: Boolean
            get() = initialized

        val debugEnabled: Boolean
            get() = initialized

        val DEBUG: Boolean
            get() = initialized

        val isLoggingEnabled: Boolean
            get() = initialized

        val loggingEnabled: Boolean
            get() = initialized

        /** Logging switch read as a field by Java callers; off unless switched on. */
        @JvmField
        var isEnabled: Boolean = false

        /** Whether the context the SDK runs in is trusted; false until it is established. */
        @JvmField
        var trustedContext: Boolean = false

        /** The shared serializer under the name the sensor collector uses; the same as [handler]. */
        var serializer: MsgPackSerializer?
            get() = handler
            set(value) {
                handler = value
            }

        /** Starts the timer that [getElapsed] and [recordElapsed] measure from. */
        @JvmStatic
        fun startTimer() {
            startTime = SystemClock.elapsedRealtime()
        }

        /** Milliseconds since [startTimer], or null when the timer was never started. */
        @JvmStatic
        fun getElapsed(): Long? = startTime?.let { SystemClock.elapsedRealtime() - it }
    }

    /**
     * Reads a message body. Only the serializers (JSON and MessagePack) read bodies; any other
     * subclass throws.
     */
    open fun deserialize(data: ByteArray): Any? =
        throw UnsupportedOperationException("${javaClass.name} does not read message bodies")

    /**
     * Writes a message body. Only the serializers (JSON and MessagePack) write bodies; any other
     * subclass throws.
     */
    open fun serialize(value: Any?): ByteArray =
        throw UnsupportedOperationException("${javaClass.name} does not write message bodies")

    /** Reads a message body with [deserialize] as the type the caller expects. */
    @Suppress("UNCHECKED_CAST")
    fun <T> parse(data: ByteArray): T = deserialize(data) as T

    /** Called for each sensor reading; the base ignores readings. */
    open fun onSensorValue(value: Float, timestamp: Long, event: SensorEvent2) {
    }

    /**
     * Binds [item] to a row once the row's holder has bound itself. The adapter calls this as a
     * list binder; the base adds nothing to what the holder shows.
     */
    open fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
    }

    /** Binds [item] to [holder] the way the adapter does, through [onResult]. */
    open fun bindViewHolder(holder: ViewHolderBase<*>, item: Any?) {
        onResult(holder, item)
    }

    /** Clears state kept between calls; the base keeps none. */
    open fun reset() {
    }
}
