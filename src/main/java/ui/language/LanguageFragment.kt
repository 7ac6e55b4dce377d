/*
 * Shows the selectable app languages in a RecyclerView and forwards the chosen language to a
 * VariantSettings presenter. onCreateView inflates the layout and keeps the list. onViewCreated
 * builds the language options for the variant and passes them through the presenter's view to
 * showLanguages, which installs a LanguageAdapter. onDestroyView drops the adapter and the list
 * reference. The class also implements the LanguageView methods applyLocale and
 * trackLanguageChange.
 */
package ui.language

import adapters.LanguageAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.fragment.BaseMvpFragment
import app.settings2.VariantSettings
import app.common.bus.RxBus
import mvp.Presenter
import nb.common.config.AppVariant
import nb.features.profiletab.R
import faq.model.common.uitoolkit.R as UiToolkitR
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import ui.controls.FilteredDividerDecoration
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class LanguageFragment : BaseMvpFragment<LanguageView, VariantSettings>(), LanguageView {

    val config by inject<AppVariant>()
    private var recyclerView: RecyclerView? = null

    override fun showLanguages(items: ArrayList<Any>) {
        // This replaces any earlier adapter. It does nothing before the view is created or after
        // it is destroyed, because recyclerView is null then.
        recyclerView?.adapter = LanguageAdapter(items) { language ->
            (presenter as VariantSettings).onLanguageSelected(language)
        }
    }

    override fun applyLocale(locale: Locale) {
        if (locale == null) return
        // Only the JVM default locales change here; these calls leave the Android resource
        // configuration untouched.
        Locale.setDefault(locale)
        Locale.setDefault(Locale.Category.DISPLAY, locale)
        Locale.setDefault(Locale.Category.FORMAT, locale)
    }

    override fun createPresenter(): VariantSettings {
        // Presenter dependencies come from Koin: config is injected lazily, while
        // SharedPreferences and RxBus are resolved when the presenter is created.
        return VariantSettings(config, get<SharedPreferences>(), get<RxBus>())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getAppBarViewModel()) {
            setSubtitleIds(UiToolkitR.string.G_Change_Language, 0)
            showBackButton()
        }

        Analytics.trackInteraction(
            "Language-Menu",
            InteractionEvent.ComponentType.MENU,
            requireContext().getString(UiToolkitR.string.G_Household_Language_Mobile)
        )

        val languagePresenter = presenter as VariantSettings
        val context = requireContext()
        // The list goes through the presenter's view rather than straight to this fragment, so
        // showLanguages runs on whatever view the presenter holds.
        val languageView = languagePresenter.getView()
        val languages = ArrayList<Any>()
        // The offered languages depend on the app variant
        when (languagePresenter.variant.type()) {
            0 -> {
                languages.add(languagePresenter.createOption(context, 1))
                languages.add(languagePresenter.createOption(context, 0))
            }
            1 -> {
                languages.add(languagePresenter.createOption(context, 1))
                languages.add(languagePresenter.createOption(context, 2))
                languages.add(languagePresenter.createOption(context, 4))
            }
            2 -> {
                languages.add(languagePresenter.createOption(context, 1))
                languages.add(languagePresenter.createOption(context, 3))
            }
            3 -> {
                languages.add(languagePresenter.createOption(context, 1))
                languages.add(languagePresenter.createOption(context, 4))
            }
            else -> throw IllegalArgumentException("Unknown country")
        }
        languageView.showLanguages(languages)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.settings_fragment, container, false)
        val submenuList = view.findViewById<RecyclerView>(R.id.settings_fragment_submenu_list)

        submenuList.addItemDecoration(
            FilteredDividerDecoration(
                context = requireContext(),
                drawable = UiToolkitR.drawable.divider_regular,
                indexFilter = { _: Int -> true }
            )
        )

        submenuList.layoutManager = LinearLayoutManager(requireContext()).apply {
            this.orientation = RecyclerView.VERTICAL
        }

        recyclerView = submenuList
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter and layout manager releases the list's hold on the adapter's click
        // lambda, which captures this fragment, since the fragment outlives its view.
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        recyclerView = null
    }

    override fun trackLanguageChange(displayName: String) {
        Analytics.trackInteraction(
            "Language-Change",
            InteractionEvent.ComponentType.MENU,
            displayName
        )
    }

}
