package accounts.widget

import F8.Rx
import F8.i_2
import I8.g_2
import I8.h_2
import app.home.content.ProductType
import app.home.widgets.BaseWidgetManager
import app.home.widgets.HomeModule
import app.home.widgets.ModuleDefinition
import io.reactivex.rxjava3.core.Observable

/*
 * The steps of HomePresenter.loadContent that turn the widget managers into one "has data" flag
 * per home screen group: managers that are on, each with its group and flag, keyed by manager,
 * regrouped by home group, and each group's flags joined by AllValuesTrue.
 */

/** One widget manager with its home screen group and whether the user may see its widgets. */
class WidgetGroupEntry(val module: ModuleDefinition, val group: ProductType?, val hasData: Boolean)

/** Passes the managers whose widget is supported and can be offered now. */
object EnabledWidgetPredicate : h_2<ModuleDefinition> {
    override fun test(module: ModuleDefinition): Boolean =
        (module as? BaseWidgetManager)?.let { it.isSupported() && it.isAvailable } ?: true
}

/** Pairs a manager with its home screen group and its permission flag. */
object WidgetGroupMapper : g_2<ModuleDefinition, WidgetGroupEntry> {
    override fun apply_2(module: ModuleDefinition): WidgetGroupEntry =
        WidgetGroupEntry(module, HomeModule.groupOf(module), module.hasPermissions())
}

/** Keys the entries by their manager, so every manager keeps its own entry. */
object GroupKeySelector : g_2<WidgetGroupEntry, ModuleDefinition> {
    override fun apply_2(entry: WidgetGroupEntry): ModuleDefinition = entry.module
}

/** Keeps the whole entry as the map value. */
object GroupValueSelector : g_2<WidgetGroupEntry, WidgetGroupEntry> {
    override fun apply_2(entry: WidgetGroupEntry): WidgetGroupEntry = entry
}

/**
 * Regroups the managers by home screen group, in the order the groups first appear; managers of
 * no group are left out. Each emitted entry holds the flags of that group's managers.
 */
object GroupEntriesMapper :
    g_2<Map<ModuleDefinition, WidgetGroupEntry>, i_2<Map.Entry<ProductType, List<Boolean>>>> {
    override fun apply_2(
        entries: Map<ModuleDefinition, WidgetGroupEntry>,
    ): i_2<Map.Entry<ProductType, List<Boolean>>> {
        val byGroup = LinkedHashMap<ProductType, MutableList<Boolean>>()
        entries.values.forEach { entry ->
            val group = entry.group ?: return@forEach
            byGroup.getOrPut(group) { ArrayList() }.add(entry.hasData)
        }
        return Rx.observable(Observable.fromIterable(byGroup.entries.map { java.util.AbstractMap.SimpleEntry<ProductType, List<Boolean>>(it.key, it.value) }))
    }
}

/** The home screen group of a regrouped entry. */
object SectionKeySelector : g_2<Map.Entry<ProductType, Iterable<Boolean>>, ProductType> {
    override fun apply_2(entry: Map.Entry<ProductType, Iterable<Boolean>>): ProductType = entry.key
}
