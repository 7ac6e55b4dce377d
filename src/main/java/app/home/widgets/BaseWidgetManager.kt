/*
 * Base for home-screen widget managers: each subclass supplies newWidgetFragment, and this class
 * turns the user's personalization settings into settings entries and then into fragments.
 * observeWidgetElements reads the settings flow and keeps entries of this manager's widgetType
 * that are not hidden and not blocked. observeWidgetFragments turns each of those entries into a
 * fragment through createWidgetFragment. When hasPermissions is false, the element and fragment
 * streams return R8.t_2.a instead. Blocking depends on a feature flag, a remote config key and a
 * string set stored in sharedPref.
 */
package app.home.widgets

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.features.FeatureFlags
import app.personalization.PersonalizationSettings
import app.personalization.SettingsEntry
import app.personalization.SettingsEntry.WidgetType.INSURANCE
import app.personalization2.PersonalizationSettingsSource
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.features.home.view.HomeScreenEditView
import homescreen.HomeScreenUtils
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

/**
 * features, remoteConfigs and sharedPref together decide whether an entry is blocked, and variant
 * decides whether an insurance entry is added.
 */
abstract class BaseWidgetManager(protected val features: FeatureFlags,
                                 protected val remoteConfigs: ItemStore,
                                 protected val sharedPref: SharedPreferences,
                                 protected val personalizationService: PersonalizationSettingsSource,
                                 private val homeScreenUtils: HomeScreenUtils,
                                 private val variant: AppVariant) : ModuleDefinition {

    /**
     * createWidgetFragment calls this once per entry and casts the result to Fragment to attach
     * arguments, so the returned view must be a Fragment.
     */
    abstract fun newWidgetFragment(): HomeScreenEditView

    /** Whether this manager's widget reports its load errors; off unless a widget turns it on. */
    open val isErrorTrackingEnabled: Boolean
        get() = false

    /** Whether this widget is supported under the current flags and variant; every widget is unless it says otherwise. */
    open fun isSupported(): Boolean = true

    /** Whether this widget can be offered now; every widget can unless it says otherwise. */
    open val isAvailable: Boolean
        get() = true

    /** Whether the user may edit this widget's entries; off unless a widget turns it on. */
    open val isEditable: Boolean
        get() = false
    override fun createFragment(isPersonalizationEnabled: Boolean): HomeScreenEditView? = null
    override fun observeEnabled(): Maybe<Boolean> = P8.e_2.a as Maybe<Boolean>


    /**
     * Reads isFirsTimeUse from the settings flow and treats a null value as false.
     */
    fun observeEnabledOnce(): Maybe<Boolean> = (personalizationService.settingsFlow as d9.f_2<PersonalizationSettings>)
            .j { settings: PersonalizationSettings -> settings.isFirsTimeUse ?: false }
            .q()

    /**
     * Each kept entry is emitted as a fresh SettingsEntry rebuilt from its widget type, product
     * id, position and hidden fields.
     */
    override fun observeWidgetElements(): Observable<SettingsEntry> = (personalizationService.settingsFlow as d9.f_2<PersonalizationSettings>)
            .h { settings: PersonalizationSettings ->
                val entries = settings.result.widgetGroups.widgetElements.toMutableList()
                // the insurance widget is appended when missing, except for variant code 0 and beta builds
                if (variant.code() == 0 || variant.isBeta) return@h entries
                if (entries.none { it.widgetType() == INSURANCE })
                    // The added entry gets position entries.size, so after three entries it gets
                    // position 3. It has no product id and is not hidden.
                    entries.add(SettingsEntry(INSURANCE, null, entries.size, false))
                entries
            }
            .k { entry: SettingsEntry -> entry.widgetType() == widgetType && !entry.hidden() && widgetElementIsNotBlocked(entry) }
            .r { elem: SettingsEntry -> SettingsEntry(elem.widgetType(), elem.productId(), elem.position(), elem.hidden()) }

    override fun observeDefaultElements(): Observable<SettingsEntry> {
        if (hasPermissions()) {
            val settingsFlow = personalizationService.settingsFlow as d9.f_2<PersonalizationSettings>
            val mapper = I8.g_2<PersonalizationSettings, F8.i_2<SettingsEntry>> { settings ->
                if (settings.result.widgetGroups.widgetElements.isEmpty())
                    F8.i_2.q(SettingsEntry(widgetType, null, 0, false))
                else R8.t_2.a as F8.i_2<SettingsEntry>
            }
            return Q8.i_2(settingsFlow, mapper)
        }
        return R8.t_2.a as F8.i_2<SettingsEntry>
    }


    override fun observeRemovals(): Observable<SettingsEntry> = R8.t_2.a as F8.i_2<SettingsEntry>

    override fun observeWidgetFragments() : Observable<HomeScreenEditView> {
        if (hasPermissions()) {
            return observeWidgetElements().map { widgetElement: SettingsEntry ->
                createWidgetFragment(widgetElement)
            }
        }
        return R8.t_2.a as F8.i_2<HomeScreenEditView>
    }

    /**
     * Marked final so that every fragment gets the same arguments: product_id only when the entry
     * has one, plus widget_type and widget_hidden. pageIndex is set from the entry's position.
     */
    final override fun createWidgetFragment(widgetElement: SettingsEntry): HomeScreenEditView =
            newWidgetFragment().also {
                (it as Fragment).arguments = Bundle().apply {
                    widgetElement.productId()?.let { productId ->
                        putString("product_id", productId)
                    }
                    putSerializable("widget_type", widgetElement.widgetType())
                    putBoolean("widget_hidden", widgetElement.hidden())
                }
                it.pageIndex = widgetElement.position()
            }

    private fun widgetElementIsNotBlocked(entry: SettingsEntry): Boolean {
        val id = entry.productId() ?: entry.widgetType().name
        // An entry is dropped only when AUTO_REMOVE_FAULTY_WIDGETS is on, HIDE_FAULTY_WIDGETS is
        // enabled, and the stored set contains its id. A missing set counts as not blocked. For
        // example, an INSURANCE entry with no product id is checked as "INSURANCE".
        return !features.isOn(FeatureFlag.AUTO_REMOVE_FAULTY_WIDGETS) || !remoteConfigs.isEnabled(RemoteConfigKey.HIDE_FAULTY_WIDGETS) ||
                sharedPref.getStringSet("blocked_widget_elements_preference_key", null)?.contains(id) != true
    }
}
