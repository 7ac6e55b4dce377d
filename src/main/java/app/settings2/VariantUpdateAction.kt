package app.settings2

import app.events.LanguageChangedEvent
import io.reactivex.rxjava3.functions.Action

/**
 * Switches the variant of [settings] to the picked [languageCode] off the main thread, and tells
 * the caches and screens holding texts of the old language through the bus, as
 * [VariantSettings.onLanguageSelected] does.
 */
class VariantUpdateAction(
    val settings: VariantSettings,
    val languageCode: Int
) : Action {

    override fun run() {
        settings.variant.language = languageCode
        settings.rxBus.post(LanguageChangedEvent())
    }
}
