package app.navigation4

import android.content.Intent
import app.common.bus.RxBus
import app.events.ServiceIntentEvent
import app.navigation7.CallType
import app.navigation7.NavigationPermissionChecker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job A4: an app:// deep link is turned into a view intent on the bus; a pre-auth call link is checked first. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    private val posted = mutableListOf<Intent>()
    private val checked = mutableListOf<CallType>()
    private var denied: Throwable? = null
    private lateinit var subscription: Disposable

    private val checker = object : NavigationPermissionChecker {
        override fun check(type: CallType, primaryKey: String?, secondaryKey: String?): F8.a_2 {
            checked += type
            return F8.a_2.l(denied?.let { Single.error<Unit>(it) } ?: Single.just(Unit))
        }
    }

    private val handler = DeepLinkHandler(checker, RxBus)

    @Before
    fun listen() {
        subscription = RxBus.relay.skip(1).ofType(ServiceIntentEvent::class.java).subscribe { posted += it.intent }
    }

    @After
    fun stop() = subscription.dispose()

    @Test
    fun serviceLinkOpensWithoutCheck() = runBlocking {
        handler.loadData("/services/categoryId/42")
        assertEquals(Intent.ACTION_VIEW, posted.single().action)
        assertEquals("app://examplebank.example/services/categoryId/42", posted.single().dataString)
        assertTrue(checked.isEmpty())
    }

    @Test
    fun preauthCallLinkIsCheckedThenOpened() = runBlocking {
        handler.loadData("/goto_card_pin?id=7")
        assertEquals(listOf(CallType.CARD_PIN), checked)
        assertEquals("app://examplebank.example/preauth_call/goto_card_pin?id=7", posted.single().dataString)
    }

    @Test
    fun deniedOrUnknownLinkOpensNothing() = runBlocking {
        denied = IllegalStateException("not allowed")
        assertEquals("not allowed", runCatching { handler.loadData("/goto_chat") }.exceptionOrNull()?.message)
        assertTrue(runCatching { handler.loadData("/goto_nowhere") }.exceptionOrNull() is InvalidDeepLinkException)
        assertTrue(posted.isEmpty())
    }
}
