package app.personalization2

import app.personalization.SettingsEntry

/**
 * Maps one of the fixed widget types that PersonalizationSettingsRepository.buildSettingsStream
 * appends to its home-view entry, without a product and at position 0. The investments widget comes
 * paired with whether the user has custody products (FragmentCallbacks kind 4) and is hidden when
 * they have none; every other type comes alone and is shown.
 */
class WidgetEntryMapper : I8.g_2<Any, SettingsEntry> {
    override fun apply_2(input: Any): SettingsEntry {
        if (input is Pair<*, *>) {
            val widgetType = input.first as SettingsEntry.WidgetType
            return SettingsEntry(widgetType, null, 0, input.second != true)
        }
        return SettingsEntry(input as SettingsEntry.WidgetType, null, 0, false)
    }
}
