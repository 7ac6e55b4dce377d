package homescreen

import android.os.Bundle
import app.home.content.ProductType
import nb.common.config.AppVariant
import app.personalization.SettingsEntry
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.home.widgets.ModuleDefinition
import java.util.Collections

object HomeScreenLists {

    /**
     * Appends each ProductType not already in the list, in enum order, skipping types this variant
     * must not show. The list is changed in place.
     */
    fun addMissingGroups(list: MutableList<ProductType>, remoteConfigs: ItemStore, variant: AppVariant) {
        for (type in ProductType.entries) {
            if (list.contains(type)) {
                continue
            }
            if (type === ProductType.INSURANCE) {
                // add insurances if needed
                if (variant.insuranceVariant == 0 ||
                    variant.insuranceHidden
                ) {
                    continue
                }
            }
            if (type === ProductType.SELNOVIK_INSURANCE) {
                // This type is added only for productVariant 0 with insuranceVariant 0, and only
                // when isExpired returns true for its key.
                if (variant.productVariant != 0 ||
                    variant.insuranceVariant != 0 ||
                    !remoteConfigs.isExpired(RemoteConfigKey.DENMARK_SHOW_TOPDK_INSURANCES)
                ) {
                    continue
                }
            }
            if (type === ProductType.QUICK_ACTIONS) {
                // Quick actions always go first, ahead of groups that were already present.
                list.add(0, type)
            } else {
                list.add(type)
            }
        }
    }

    /** Checks for element wise equality */
    @Suppress("unused")
    internal fun List<Bundle>.equalsElementwise(other: List<Bundle>): Boolean =
        this === other || (
            this.size == other.size &&
                !this.asSequence().zip(other.asSequence())
                    .map { (old, new) -> BundleUtils.areBundleEqual(old, new) }
                    .contains(false)
            )

    /** Finds a Widget according to type. */
    fun Collection<ModuleDefinition>.findWidgetByType(widgetType: SettingsEntry.WidgetType): ModuleDefinition? {
        // Identity comparison is enough because widget types are enum constants.
        return find { it.widgetType === widgetType }
    }

    /**
     * Moves an element of a MutableList.
     *
     * @param fromIndex - Index of element to move from.
     * @param toIndex - Index of element to move to.
     * Example = moveElement( 3, 0, ["a", "b", "c", "d"] ) would give ["d", "a", "b", "c"],
     * whereas moveElement( 0, 3, ["a", "b", "c", "d"] ) would give ["b", "c", "d", "a"].
     */
    internal fun MutableList<*>.moveElement(fromIndex: Int, toIndex: Int) {
        // Rotating the inclusive sublist between the two indices moves one element and shifts the
        // rest by one. Equal indices leave the list unchanged. Out-of-range indices throw
        // IndexOutOfBoundsException.
        if (fromIndex < toIndex) {
            Collections.rotate(subList(fromIndex, toIndex + 1), -1)
        } else {
            Collections.rotate(subList(toIndex, fromIndex + 1), 1)
        }
    }
}
