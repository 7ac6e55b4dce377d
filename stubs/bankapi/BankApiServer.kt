// Replacement of the bank's API servers (not reachable here): one process-local HTTP server on loopback
// (okhttp's MockWebServer does the HTTP) whose dispatcher routes every endpoint of the app's Retrofit
// interfaces to handlers over BankState. start() gives the base URL and sets it as the system property
// bank.api.baseUrl, which the app's base-URL providers read before their production hosts.
package bankapi

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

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

    /** Starts the server (once) and returns its base URL, such as http://localhost:PORT/api/dbf/. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        server?.let { return it.url(BASE_PATH).toString() }
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = router.dispatch(request, BASE_PATH, state)
        }
        s.start()
        server = s
        val url = s.url(BASE_PATH).toString()
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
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
