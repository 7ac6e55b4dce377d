package testsupport

import android.os.Looper
import app.auth.token.AuthMethod
import app.auth.token.AuthToken
import app.authentication.QueryParams
import auth.DataSource
import auth.session.AuthSession
import bankapi.BankApiServer
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import session.SessionManager

/**
 * Signs [customerId] in as the program does once the customer has approved the sign-in: the program's token service
 * (`auth.DataSource` on its Koin graph) trades an authorization code at the bank API replacement's token endpoint, and
 * the tokens go to the program's own [SessionManager] as the login presenter hands them over (`LoginPresenter2.onToken`:
 * method, agreement, user and issuer claims, the token, then the access token's sid and cid, each verified against the
 * replacement's published key). The program's own HTTP clients then send the session's token.
 * Start first: the replacement ([ProgramHost.prepare]) and the program's Koin graph (the Application, or startKoin with
 * `NbApplicationNdhmfi().registerModules`).
 */
fun signIn(customerId: String, method: AuthMethod = AuthMethod.CODE_APP_FI_NASA_NATIVE): AuthToken {
    val koin = GlobalContext.get()
    val tokens = koin.get<DataSource>()
    val verifier = "test-code-verifier-" + "0".repeat(40)
    val code = BankApiServer.signIn.issueCode(customerId, null, null, bankapi.SignIn.challengeOf(verifier), null)
    // The trade and the key checks run off the main thread (the program's token callbacks arrive on the io scheduler),
    // while the main looper runs as it would on the device.
    val done = CompletableFuture.supplyAsync {
        val token = runBlocking<AuthToken> {
            tokens.fetchTokenSuspend(QueryParams("grant_type" to "authorization_code", "code" to code, "code_verifier" to verifier))
        }
        Triple(token, AuthSession.buildAccessTokenJwt(tokens, token.idToken!!)!!, AuthSession.buildAccessTokenJwt(tokens, token.accessToken)!!)
    }
    while (!done.isDone) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    val (token, id, access) = done.get()
    koin.get<SessionManager>().apply {
        setAuthMethod(method)
        storeAid(id.getClaim("aid").asString()!!)
        storeUid(id.getClaim("uid").asString())
        storeCriss(id.getClaim("criss").asString())
        storeToken(token)
        storeSid(access.getClaim("sid").asString())
        storeCid(access.getClaim("cid").asString())
    }
    return token
}
