// Replacement of the bank's API servers (not reachable here): one process-local HTTPS server on loopback
// (okhttp's MockWebServer does the HTTP) whose dispatcher routes every endpoint of the app's Retrofit
// interfaces to handlers over BankState. start() gives the base URL and sets it as the system property
// bank.api.baseUrl, which the app's base-URL providers read before their production hosts. The app's clients
// speak TLS only: the server's certificate for localhost (LoopbackTls) is one the process trusts.
package bankapi

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

object BankApiServer {

    /** The system property the app's base-URL providers read. */
    const val BASE_URL_PROPERTY = "bank.api.baseUrl"

    /** The path under the host at which the API answers, as on the bank's hosts. */
    const val BASE_PATH = "/api/dbf/"

    private var server: MockWebServer? = null

    /** The data the server answers from; replaced by [reset]. */
    @JvmStatic
    var state: BankState = BankState()
        private set

    /** The identity provider the app trusts as its tokens' issuer (auth.session.AuthSession's OPEN_ID_ISS). */
    const val ISSUER = "https://identify.bank.example"

    /** The sign-in stand-in and token service over [state]. */
    @JvmStatic
    var signIn: SignIn = SignIn(state) { ISSUER }
        private set

    private val router: Router = Router().also { r ->
        AuthRoutes.install(r)
        CustomerRoutes.install(r)
        AccountRoutes.install(r)
        PaymentRoutes.install(r)
        CardRoutes.install(r)
        LoanRoutes.install(r)
        SavingsRoutes.install(r)
        MessageRoutes.install(r)
        ServiceRoutes.install(r)
    }

    /** What the app sent to the weblog and tracking services, in order. */
    @JvmStatic
    val weblog: MutableList<com.google.gson.JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** The analytics beacons the app sent to the host root (/b/ss/...). */
    @JvmStatic
    val beacons: MutableList<com.google.gson.JsonObject> = java.util.Collections.synchronizedList(mutableListOf())

    /** How many routes the server answers. */
    @JvmStatic
    val routeCount: Int get() = router.size

    /** Starts the server (once) and returns its base URL, such as https://localhost:PORT/api/dbf/. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        server?.let { return it.url(BASE_PATH).toString() }
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = router.dispatch(request, BASE_PATH, state)
        }
        s.useHttps(tls, false)
        s.start()
        server = s
        val url = s.url(BASE_PATH).toString()
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
    }

    /** One certificate for the process, so that clients made before a restart still trust the server. */
    private val tls: SSLSocketFactory by lazy {
        val keys = KeyStore.getInstance("PKCS12").apply { LoopbackTls.trust().inputStream().use { load(it, LoopbackTls.PASSWORD) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, LoopbackTls.PASSWORD) }
        SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }.socketFactory
    }

    /** The base URL while the server runs, else null. */
    @JvmStatic
    fun baseUrl(): String? = server?.url(BASE_PATH)?.toString()

    /** Stops the server and clears the base-URL property. */
    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        System.clearProperty(BASE_URL_PROPERTY)
    }

    /** Drops all state: customers, sessions and the rest start anew. */
    @JvmStatic
    @Synchronized
    fun reset(): BankState {
        state = BankState()
        signIn = SignIn(state) { ISSUER }
        return state
    }
}

/**
 * The server's certificate: a self-signed one for localhost in a PKCS12 file, made by the JDK's keytool once a process,
 * which the process then trusts (javax.net.ssl.trustStore). HTTP clients take their trust when they are made, so a
 * test run makes it before its first test (testsupport.AndroidKeyStoreInstaller).
 */
object LoopbackTls {
    val PASSWORD = "bankapi".toCharArray()

    /** The key store file, made on the first call; from then on the process's trust store. */
    @JvmStatic
    @Synchronized
    fun trust(): File {
        System.getProperty("javax.net.ssl.trustStore")?.let(::File)?.takeIf { it.name.startsWith("bankapi") && it.exists() }?.let { return it }
        val file = File.createTempFile("bankapi", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(keytool, "-genkeypair", "-alias", "bankapi", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
            "-keystore", file.path, "-storepass", String(PASSWORD)).redirectErrorStream(true).start()
        val output = process.inputStream.readBytes()
        check(process.waitFor() == 0) { String(output) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", String(PASSWORD))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // An engine made now sets up the JDK's TLS tables while its own providers come first (Robolectric puts Conscrypt,
        // which can't describe all of the JDK's curves, before them in each test).
        SSLContext.getDefault().createSSLEngine()
        return file
    }
}
