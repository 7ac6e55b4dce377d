package app.settings2

import android.content.Context
import android.content.SharedPreferences
import base.BasePresenter
import app.common.bus.RxBus
import app.events.LanguageChangedEvent
import app.ui.util.LanguageNames
import nb.common.config.Variant
import ui.language.LanguageView
import ui.option.LanguageOption

class VariantSettings(
    val variant: Variant,
    val sharedPreferences: SharedPreferences,
    val rxBus: RxBus
) : BasePresenter<LanguageView>() {

    /**
     * Marks the option selected only when its code equals the variant's current languageCode, so
     * among options with distinct codes at most one is selected.
     */
    fun createOption(context: Context, languageCode: Int): LanguageOption {
        return LanguageOption(
            displayText = LanguageNames.getLanguageName(context, languageCode),
            value = languageCode,
            isSelected = variant.languageCode == languageCode
        )
    }

    /**
     * Switches the app to the chosen language: the variant takes its code, the view makes the
     * variant's locale the default and reports the change, and the bus tells the caches and
     * screens that hold texts of the old language.
     */
    fun onLanguageSelected(language: LanguageOption) {
        variant.language = language.value
        view.applyLocale(variant.locale)
        view.trackLanguageChange(language.displayText)
        rxBus.post(LanguageChangedEvent())
    }
}
