package app.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.common.bus.RxBus
import app.ui6.ShakeEvents
import com.cydalia.ncc.NccSingleTextItem
import navigation.navigationModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The shake-to-logout switch shows the stored setting and starts or stops listening to the accelerometer. */
@RunWith(RobolectricTestRunner::class)
class ShakeToLogoutFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("user", Context.MODE_PRIVATE).apply { edit().putBoolean("shaketologout_enabled", true).commit() }
    private val shakes = ShakeSensorController(app, prefs, RxBus)
    private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val sensors = shadowOf(app.getSystemService(SensorManager::class.java)).apply { addSensor(accelerometer) }

    @After
    fun stop() = stopKoin()

    private fun find(view: View): CompoundButton? = when (view) {
        is CompoundButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun switchFollowsSettingAndDrivesTheDetector() {
        startKoin { modules(navigationModule, module { single { prefs }; single<ShakeEvents> { shakes } }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ShakeToLogoutFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val item = fragment.requireView().findViewById<NccSingleTextItem>(nb.features.shaketologout.R.id.shake_switch)
        assertTrue(item.isItemChecked())
        assertEquals("/shaketologout", fragment.category)

        val toggle = find(item)!!
        toggle.performClick()
        assertTrue(sensors.listeners.isEmpty())
        toggle.performClick()
        assertEquals(1, sensors.listeners.size)
    }

    @Test
    fun switchedOffChoiceShowsWhenTheScreenOpensAgain() {
        startKoin { modules(navigationModule, module { single { prefs }; single<ShakeEvents> { shakes } }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = ShakeToLogoutFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, first).commitNow()
        find(first.requireView().findViewById(nb.features.shaketologout.R.id.shake_switch))!!.performClick()
        activity.supportFragmentManager.beginTransaction().remove(first).commitNow()

        val again = ShakeToLogoutFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, again).commitNow()
        assertFalse(again.requireView().findViewById<NccSingleTextItem>(nb.features.shaketologout.R.id.shake_switch).isItemChecked())
    }

    @Test
    fun shakesPassOnlyWhileEnabled() {
        val heard = mutableListOf<Any>()
        shakes.events().subscribe { heard += it }
        shakes.setEnabled(true)
        shake()
        assertEquals(1, heard.size)
        shakes.setEnabled(false)
        assertTrue(sensors.listeners.isEmpty())
        assertEquals(1, heard.size)
    }

    /** Half a second of strong movement, as the accelerometer reports it. */
    private fun shake() {
        for (i in 0..10) {
            sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 30f, 30f))
                    .setTimestamp(i * 50_000_000L).build()
            )
        }
    }
}
