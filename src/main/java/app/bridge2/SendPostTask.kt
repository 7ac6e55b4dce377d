/*
 * Performs the initial handshake POST. It wraps the session's AES key with the server RSA public
 * key, sends it with the device's android_id in one "a3" message, and passes any decrypted reply
 * to the down-request processor. On a 200 reply it merges the returned cookies into the visit
 * cookie store and rewrites its preferences. The shared result ref is set to whether the reply was
 * 200, and the return value is true only for a 408 timeout code.
 */
package app.bridge2

import android.provider.Settings
import android.util.Base64
import app.base.VisitCookiesStore
import app.config2.NetworkOptions
import app.dispatch.MultiHandler
import app.cookies.CookieParams
import app.debug.SystemUtils
import app.http.HttpApi
import app.security.ThreatErrorReporter
import app.serialization.json.JsonProtocol
import app.storage.CookiePreferences
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import kotlin.jvm.internal.Ref
import app.logging3.DownRequest
import app.logging3.UpMessage
import app.logging3.UpMessageArg
import app.logging3.UpRequest
import app.logging3.ListPagingHelper
import logging.getSha256
import logging.ifBlankUse
import logging.logTag

class SendPostTask(private val session: SessionManager, private val result: Ref.BooleanRef) : () -> Boolean {
    override fun invoke(): Boolean {
        val httpApi: HttpApi = session.requestSender.httpApi
        val downRequestProcessor = session.requestSender.downRequestProcessor
        val encryptionManager = session.requestSender.encryptionManager
        val initRequestFactory = session.requestSender.initRequestFactory
        val visitCookiesStore: VisitCookiesStore = session.requestSender.visitCookiesStore

        // The JSON serializer is shared through SystemUtils and created once on first use. Later
        // callers reuse the same instance.
        var settings = SystemUtils.settings
        if (settings == null) {
            settings = JsonProtocol()
            SystemUtils.settings = settings
        }
        // RSA-OAEP uses SHA-256 for both the digest and MGF1, so the server must unwrap with
        // matching parameters.
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        val oaepParams = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
        val publicKey = encryptionManager.publicKey
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams)
        val finalKey = encryptionManager.aesKey
        // Only the raw AES key bytes are encrypted. The Base64 output is then read as ASCII to
        // form an argument string.
        val encodedKey = Base64.encode(cipher.doFinal(finalKey.encoded), Base64.DEFAULT)
        val keyEncodedString = String(encodedKey, Charsets.US_ASCII)

        // If the android_id is blank, "unknown" is sent instead.
        val androidId = Settings.Secure.getString((initRequestFactory.target as DeviceContext).context.contentResolver, "android_id")
            .ifBlankUse("unknown")

        val serializer = settings
        // The request holds a single up message and two empty lists.
        val newRequestData = UpRequest(
            listOf(
                UpMessage(
                    type = "a3",
                    args = listOf(
                        UpMessageArg("d1", "ANDROID"),
                        UpMessageArg("d2", "1.18.0"),
                        UpMessageArg("d20", keyEncodedString),
                        UpMessageArg("d29", androidId)
                    )
                )
            ),
            emptyList(),
            emptyList()
        )

        // The timestamp is refreshed before serialization so that the serialized body carries it.
        newRequestData.updateTimestamp()
        val data = serializer.serialize(newRequestData)
        val serverSettings = httpApi.config
        // The gzip flag controls both how the connection is opened and how the body is written.
        val encodeContent = serverSettings.serverConfig.gzipEnabled
        val initialCookies = httpApi.visitCookiesStore.get(serverSettings.url)

        // This default is replaced on every path through the try block, so the reply code below is
        // never null.
        var retVal: Triple<Int?, ByteArray?, CookieParams?> = Triple(null, null, null)

        var postUrlConnection: HttpURLConnection? = null
        try {
            val factoryProvider = httpApi.httpUrlConnectionFactoryProvider
            // The connection factory is built lazily from the provider's NetworkOptions and cached
            // in its payload for later requests.
            var connectionFactory = factoryProvider.payload as MultiHandler?
            if (connectionFactory == null) {
                connectionFactory = MultiHandler(factoryProvider.target as NetworkOptions)
                factoryProvider.payload = connectionFactory
            }
            postUrlConnection = connectionFactory.openConnection2(encodeContent, false, initialCookies, 1)
            val outputStream = postUrlConnection.outputStream
            httpApi.writeBody(outputStream, data, encodeContent, false)
            httpApi.logResponse(postUrlConnection)
            val headers = postUrlConnection.headerFields

            // The header map is keyed by exact string, so three casings are tried in turn. The
            // first value found becomes the checksum.
            val checksumHeader = headers["X-Checksum-NG"]
                ?: headers["X-Checksum-NG".lowercase()]
                ?: postUrlConnection.headerFields["X-Checksum-NG".uppercase()]
            val checksum = checksumHeader?.firstOrNull()
            val cookies = ListPagingHelper.parseCookies(httpApi.config.url, checksum, postUrlConnection.headerFields["Set-Cookie"])
            // Only a 200 reply has its body decrypted and its cookies kept. Any other code returns
            // no body and no cookies, so nothing is processed or stored below.
            retVal = if (postUrlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                Triple(
                    postUrlConnection.responseCode,
                    httpApi.decrypt(postUrlConnection.inputStream),
                    cookies
                )
            } else {
                Triple(
                    postUrlConnection.responseCode,
                    null,
                    null
                )
            }
        } catch (exception: Throwable) {
            // Any failure is reported. A SocketTimeoutException maps to 408, which makes the
            // method return true, and every other failure maps to 0.
            ThreatErrorReporter.reportError("HTTP POST: Cannot process request.", exception)
            if (httpApi.config.compress) {
                SystemUtils.getElapsed()
                exception.toString()
            }
            retVal = Triple(
                if (exception is SocketTimeoutException) HttpURLConnection.HTTP_CLIENT_TIMEOUT else 0,
                null,
                null
            )
        } finally {
            // The connection is disconnected whether the request succeeded or failed.
            postUrlConnection?.disconnect()
        }
        val replyCode = retVal.first!!
        val response = retVal.second
        val cookies = retVal.third
        // The body is parsed with the same JSON serializer that encoded the request.
        if (response != null) {
            val proto: DownRequest = settings.parse(response)
            downRequestProcessor.process(proto)

            if (cookies != null) {
                // Merging and storing happen under a lock on the store, so concurrent writers
                // cannot interleave a read-modify-write. In the merge, new cookie values override
                // stored values for the same key, the device tag prefers the new non-null one, and
                // the max age takes the smaller non-null value. For example, stored 60000 and new
                // 30000 give 30000, while null and 30000 give 30000.
                synchronized(visitCookiesStore) {
                    val storedSession = visitCookiesStore.get(cookies.url)
                    val session = CookieParams(
                        url = cookies.url,
                        values = storedSession.values + cookies.values,
                        deviceTagName = listOf(storedSession.deviceTagName, cookies.deviceTagName).filterNotNull().lastOrNull(),
                        visitCookieMaxAgeMs = listOf(storedSession.visitCookieMaxAgeMs, cookies.visitCookieMaxAgeMs).filterNotNull().minOrNull()
                    )
                    if (SystemUtils.DEBUG) {
                        logTag(visitCookiesStore)
                        val message = "Stored cookies: $session"
                        // the lines are computed but not written out
                        for (line in message.lines()) {
                        }
                    }
                    // Every value except the one under the device-tag key is blanked before
                    // persisting. For example, {a=1, tag=x} with device tag "tag" becomes {a="",
                    // tag=x}.
                    val filteredSession = session.copy(
                        values = session.values.mapValues {
                            if (it.key == session.deviceTagName) it.value else ""
                        }
                    )
                    // The preferences are cleared first, so they hold only this session
                    // afterwards.
                    val prefsEditor = (visitCookiesStore.storage as CookiePreferences).preferences.value.edit().clear()
                    // Stores a SHA-256 of the URL placed between two fixed strings.
                    prefsEditor.putString(
                        "==i2T7afnelRBilNXdHJWR==",
                        ("uDK3oj2Ez6" + filteredSession.url + "WoV65JDXGK").encodeToByteArray().getSha256()
                    )
                    for ((key, value) in filteredSession.values) {
                        // Keys starting with "TS" are never persisted.
                        if (!key.startsWith("TS")) {
                            prefsEditor.putString(key, value)
                        }
                    }
                    filteredSession.deviceTagName?.let { prefsEditor.putString("==TrHRZEwPYba68UA90UvM==", it) }
                    filteredSession.visitCookieMaxAgeMs?.let { prefsEditor.putLong("==cC9T3OAkkNFI0oTFV3jD==", it) }
                    // commit writes synchronously while the lock is still held.
                    prefsEditor.commit()
                    // The in-memory cache keeps the unfiltered session, including all cookie
                    // values.
                    visitCookiesStore.cachedCookies = session
                }
            }
        }
        result.element = replyCode == HttpURLConnection.HTTP_OK

        // This returns true only for 408, whether the server sent it or a local socket timeout
        // produced it.
        return replyCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT
    }

}
