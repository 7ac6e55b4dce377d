package app.quickactions4

import android.content.SharedPreferences
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.di6.MenuItems
import app.quickactions.QuickAction
import app.quickactions2.QuickActionsProvider
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.loadPermissions
import testsupport.signIn

/** The home screen's quick actions widget shows the first four quick actions in the order the user saved. */
@RunWith(RobolectricTestRunner::class)
class QuickActionsFragmentTest {

    @Before
    fun startKoinAsTheApp() {
        BankApiServer.start()
        BankApiServer.reset()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(modules) }
    }

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun savedOrderIsShown() {
        val koin = GlobalContext.get()
        // The user's saved order: the offered actions, last first.
        val saved = koin.get<QuickActionsProvider>().getQuickActions().reversed()
        koin.get<SharedPreferences>().edit()
            .putString("homescreen_widget_quick_actions", saved.joinToString(",") { it.type.name }).commit()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QuickActionsFragment()).commitNow()
        val expected = saved.take(4).map { activity.getString(it.stringResource) }
        val shown = ComposeNodes.texts(activity.window.decorView).filter { it in expected }
        ComposeNodes.close(activity)

        assertEquals(4, expected.size)
        assertEquals(expected, shown)
    }

    @Test
    fun countryMenuOrderIsShownWithoutSavedOrder() {
        signIn(TestUser.create().customerId)
        loadPermissions()
        val koin = GlobalContext.get()
        // No saved order: the widget follows the menu of the variant's country, whose entries name the action types.
        val menu = listOf(MenuItems.defaultMenu, MenuItems.mobilePayMenu, MenuItems.personMenu, MenuItems.swishMenu)[koin.get<AppVariant>().country]
        val offered = koin.get<QuickActionsProvider>().getQuickActions()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, QuickActionsFragment()).commitNow()
        val expected = menu.take(4).map { name -> activity.getString(offered.first { it.type.name == name }.stringResource) }
        val shown = ComposeNodes.texts(activity.window.decorView).filter { it in expected }
        ComposeNodes.close(activity)

        assertEquals(expected, shown)
    }

    @Test
    fun savingTheEditSheetKeepsEveryAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val sheet = QuickActionsContextualEditFragment().also { it.showNow(activity.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        val listed = sheet.quickActionsAdapter!!.items.filterIsInstance<QuickAction>().map { it.type.name }
        // Saved unchanged: every listed action is stored, the last one too (NccButton hands its click listener to its button).
        val save = sheet.binding.quickActionsContextualSaveButton
        (0 until save.childCount).map { save.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listed, GlobalContext.get().get<SharedPreferences>().getString("homescreen_widget_quick_actions", null)?.split(","))
    }
}
