package app.statements

import app.navigation6.ActivityNavigator
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeNodes
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** The monthly statements screen lists the months of the bank's statements; a month's row lists its statement. */
@RunWith(RobolectricTestRunner::class)
class MonthlyStatementsScreenTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun monthRowListsItsStatement() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)

        // As the navigation router opens it (app.navigation4.NavigationRouter, DIRECT_DEBIT_MONTHLY_STATEMENT).
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ActivityNavigator.startMainFragmentActivity(from, FragmentType.DIRECT_DEBIT_MONTHLY_STATEMENTS, isBottomNavigationShown = false)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val screen = activity.window.decorView
        val months = generateSequence(LocalDate.now().withDayOfMonth(1).minusMonths(1)) { it.minusMonths(1) }.take(3)
            .map { it.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) }.toList()
        var shown = emptyList<String>()
        for (i in 0 until 20) {
            shown = ComposeNodes.texts(screen)
            if (shown.containsAll(months)) break
        }
        assertTrue(shown.toString(), shown.containsAll(months))

        ComposeNodes.click(screen, months[0])
        val listed = ComposeNodes.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        ComposeNodes.close(activity)
        assertEquals(listed.toString(), 1, listed.count { it == "Monthly statement" })
    }
}
