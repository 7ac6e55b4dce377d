/*
 * Sends a request body by HTTP POST with end-to-end encryption and returns the response code with
 * the decrypted reply. post first requires visit cookies beyond the device tag. It then opens a
 * connection through a MultiHandler cached on the provider's payload. writeBody gzips the body
 * when the server config enables it, AES/CBC-encrypts it under a fresh IV and may throttle it.
 * decrypt expects the same IV-then-ciphertext layout in the reply. Any failure becomes code 408
 * for a socket timeout, or 0 otherwise, with a null body.
 */
package app.http

import app.base.VisitCookiesStore
import app.config2.NetworkOptions
import app.debug.SystemUtils
import app.dispatch.CallbackHandler
import app.dispatch.MultiHandler
import app.logging3.ListPagingHelper
import app.logging3.logTag
import app.security.ApiLoggable
import app.security.ThreatErrorReporter
import json2.k
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import com.google.gson.reflect.TypeToken

class HttpApi(
    val httpUrlConnectionFactoryProvider: CallbackHandler,
    val visitCookiesStore: VisitCookiesStore,
    val config: NetworkOptions,
    val encryptionManager: EncryptionManager,
) : ApiLoggable {

    override val tag: String
        get() = logTag(this)

    override val isDebug: Boolean
        get() = SystemUtils.initialized

    fun post(
        additionalCookie: Int,
        toPost: ByteArray,
    ): Pair<Int?, ByteArray?> {
        val compress = config.serverConfig.gzipEnabled
        val cookieParams = visitCookiesStore.getCookieParams(config.url)
        val cookies = cookieParams.values
        // The device tag alone is not enough. If it is present there must be more than one entry,
        // otherwise at least one. A map holding only the device tag therefore falls through to the
        // else branch and returns (0, null).
        if (if (cookies.containsKey(cookieParams.deviceTagName)) cookies.size > 1 else cookies.isNotEmpty()) {
            var connection: HttpURLConnection? = null
            return try {
                // the connection factory is created lazily and cached on the provider
                val provider = httpUrlConnectionFactoryProvider
                var connectionFactory = provider.payload as MultiHandler?
                if (connectionFactory == null) {
                    connectionFactory = MultiHandler(provider.target as NetworkOptions)
                    provider.payload = connectionFactory
                }
                connection = connectionFactory.openConnection2(compress, true, cookieParams, additionalCookie)

                val os = connection.outputStream
                // Requesting the output stream already connects the HttpURLConnection, so the
                // later connect() does not reopen it. Encryption is always switched on here.
                writeBody(os, toPost, compress, true)

                connection.connect()
                logResponse(connection)

                val code = connection.responseCode
                // HttpURLConnection throws IOException from inputStream for error status codes.
                // Such replies therefore end in the catch and return 0 with no body.
                val input = connection.inputStream
                Pair(code, decrypt(input))
            } catch (e: Throwable) {
                ThreatErrorReporter.instance.reportError("HTTP POST: Cannot process request.", e)
                if (config.compress) {
                    SystemUtils.recordElapsed()
                    e.toString()
                }
                val code = if (e is SocketTimeoutException) 408 else 0
                Pair(code, null)
            } finally {
                // Runs on every path, including the catch, so the connection is released whether
                // or not the reply was read.
                connection?.disconnect()
            }
        } else {
            if (SystemUtils.initialized) {
                logTag(this)
                // the message is split into lines, nothing is printed
                for (line in "No visit cookies, E2E encryption is not possible!".lines()) {
                }
            }
            return Pair(0, null)
        }
    }

    @Throws(IOException::class)
    fun writeBody(
        os: OutputStream,
        data: ByteArray,
        compress: Boolean,
        encrypt: Boolean,
    ) {
        var payload = data

        if (compress) {
            val outputStream = ByteArrayOutputStream()
            val gzipOutputStream = GZIPOutputStream(outputStream)
            gzipOutputStream.write(payload)
            // The stream must be closed before toByteArray so the gzip trailer is in the buffer.
            // Compression works on the plaintext, ahead of encryption.
            gzipOutputStream.close()
            payload = outputStream.toByteArray()
        }

        if (encrypt) {
            val random = SecureRandom()
            val iv = ByteArray(16)
            random.nextBytes(iv)

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, encryptionManager.aesKey, IvParameterSpec(iv))
            val encrypted = cipher.doFinal(payload)

            // The body is the 16-byte IV followed by the ciphertext. PKCS7 pads to the next
            // 16-byte block, so a 100-byte payload gives 112 bytes of ciphertext and 128 bytes in
            // total. A 32-byte payload gets a whole extra block: 48 + 16 = 64.
            val combined = ByteBuffer
                .allocate(iv.size + encrypted.size)
                .put(iv)
                .put(encrypted)
                .array()
            payload = combined
        }

        // config.timeoutMs is passed as the kbps rate. Any value above 0 wraps os in
        // SlowOutputStream, otherwise bytes go straight to the connection.
        val slowInput2 = config.timeoutMs
        val bodyOut = if (slowInput2 > 0) SlowOutputStream(os, slowInput2) else os

        bodyOut.write(payload)
        bodyOut.flush()
    }

    @Throws(IOException::class)
    fun logResponse(conn: HttpURLConnection) {
        val resp = StringBuilder().append(" \nResponse code: ")
            .append(conn.responseCode)
            .append("\nResponse message: ")
            .append(conn.responseMessage)
            .toString()
        if (conn.responseCode == 200) {
            if (SystemUtils.initialized) {
                logTag(this)
                for (line in resp.lines()) {
                }
            }
        } else {
            if (SystemUtils.initialized) {
                logTag(this)
                for (line in resp.lines()) {
                }
            }
            // The error body is read only for a non-200 response with config.compress set. Because
            // a non-null parse result throws, every body ends at the same log line.
            if (config.compress) {
                SystemUtils.recordElapsed()
                val errorStream: InputStream = conn.errorStream
                try {
                    val body = errorStream.bufferedReader().use { it.readText() }
                    // any parsed error body is treated as not parseable
                    if (k().a().fromJson(body, TypeToken.get(ListPagingHelper::class.java)) != null) {
                        throw ClassCastException()
                    }
                } catch (e: Throwable) {
                    if (SystemUtils.initialized) {
                        logTag(this)
                        for (line in "Error can not be parsed".lines()) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the whole stream and takes the first 16 bytes as IV and the rest as ciphertext. The
     * key is rebuilt from aesKey's encoded bytes, so a 128-byte reply leaves 112 bytes to decrypt.
     * A reply shorter than 16 bytes gives a negative array size and throws, which post turns into
     * (0, null).
     */
    @Throws(Exception::class)
    fun decrypt(input: InputStream): ByteArray {
        val readBytes = input.readBytes()
        val iv = ByteArray(16)
        val encrypted = ByteArray(readBytes.size - iv.size)

        val buffer = ByteBuffer.wrap(readBytes)
        buffer.get(iv)
        buffer.get(encrypted)

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val aesKey = encryptionManager.aesKey
        val encoded = aesKey.encoded
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(encoded, "AES"), IvParameterSpec(iv))
        val decrypted = cipher.doFinal(encrypted)

        input.close()
        return decrypted
    }
}
