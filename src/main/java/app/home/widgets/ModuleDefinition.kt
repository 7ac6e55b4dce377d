package app.home.widgets

import app.personalization.SettingsEntry
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import nb.features.home.view.HomeScreenEditView

/**
 * A home screen widget manager: it says whether its widget is enabled, which widget entries of
 * its [widgetType] the personalization settings hold, and creates a widget fragment for each.
 * The [WidgetManagerList] holds one per widget type.
 */
interface ModuleDefinition {

    /** The widget type this manager handles. */
    val widgetType: SettingsEntry.WidgetType

    /** Whether the user may see this manager's widgets. */
    fun hasPermissions(): Boolean

    /** Emits whether the widget is enabled; completes empty when that is not known yet. */
    fun observeEnabled(): Maybe<Boolean>

    /** The visible entries of this manager's widget type in the saved settings. */
    fun observeWidgetElements(): Observable<SettingsEntry>

    /** The entries to use when the saved settings hold no widgets at all. */
    fun observeDefaultElements(): Observable<SettingsEntry>

    /** The entries that were removed from the settings. */
    fun observeRemovals(): Observable<SettingsEntry>

    /** One widget fragment for each widget entry. */
    fun observeWidgetFragments(): Observable<HomeScreenEditView>

    /** A widget fragment for [widgetElement], its arguments set from the entry. */
    fun createWidgetFragment(widgetElement: SettingsEntry): HomeScreenEditView

    /** A placeholder widget fragment, or null when the manager has none. */
    fun createFragment(isPersonalizationEnabled: Boolean): HomeScreenEditView?
}
