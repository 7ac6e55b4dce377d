package ui.language

import mvp.BaseView
import java.util.Locale

interface LanguageView : BaseView {

    /**
     * Show languages.
     *
     * @param languages list of languages
     */
    fun showLanguages(languages: ArrayList<Any>)

    /**
     * The fragment makes this locale the process-wide default.
     */
    fun applyLocale(locale: Locale)

    fun trackLanguageChange(name: String)
}
