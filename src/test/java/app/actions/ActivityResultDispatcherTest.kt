package app.actions

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.cards.view.SigningFragment
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The signing screen's result branch: a signing activity that ends with RESULT_OK hands back a success. */
@RunWith(RobolectricTestRunner::class)
class ActivityResultDispatcherTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signingOkFinishesWithSuccess() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = SigningFragment().apply { arguments = android.os.Bundle().apply { putString("signable", "SO-1") } }
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()

        ActivityResultDispatcher(fragment, 5)
            .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("signable", "SO-1").putExtra("code", "C-1")))

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("C-1", shadowOf(activity).resultIntent.getStringExtra("code"))
    }
}
