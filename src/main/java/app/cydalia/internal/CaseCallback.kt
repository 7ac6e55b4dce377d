/*
 * Handles list item clicks and fragment results for three screens. Clicks branch on caseIndex:
 * index 0 logs the event and opens an FAQ category's subcategories, and any other index logs a
 * category change and launches the transaction category activity for the clicked transaction.
 * onFragmentResult ignores caseIndex and always casts target to InsightsSettingsFragment, so it
 * only works on an instance built with that target.
 */
package app.cydalia.internal

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.owner.EventListener
import app.insights.PfmInsightsPresenter as InsightsSettingsPresenter
import insights2.SharedAccountsView
import insights.overview.InsightsOverviewFragment
import adapter.ItemClickListener
import faq.model.FaqCategory
import nb.features.pfm.insights.view.InsightsSettingsFragment
import nb.features.support.view.SupportFragment
import app.ui6.FragmentType
import presenter.SupportPresenter
import app.tink.model.TinkTransaction

class CaseCallback(
    val caseIndex: Int,
    val target: Any?
) : ItemClickListener<Any?>, EventListener {

    override fun onItemClick(v: View, item: Any?) {
        when (caseIndex) {
            0 -> {
                val category = item as FaqCategory
                val value5 = "open-faq-category"
                val t1 = AnalyticsKey.WA_MISC_1
                val tag = category.categoryName
                // The builder returns a field bundle, and the category name is then stored in it
                // under the same "wa_misc_1" key, so the event records which category was opened.
                val field = InsetsMarginListener.buildFieldParams(t1, "key", "wa_misc_1", "getName(...)")
                field.putString("wa_misc_1", tag)
                Analytics.trackEvent(value5, null, null, field)
                val presenter = (target as SupportFragment).presenter as app.support.FaqSearchPresenter
                val value2 = category.categoryId
                val value3 = category.categoryName
                (presenter.getView() as SupportScreen).openFaqSubcategories(value2, value3)
            }
            else -> {
                val item = item as TinkTransaction
                val c1 = InteractionEvent.ComponentType.BUTTON
                var obj13 = CustomData()
                val t1 = AnalyticsKey.WA_EVENT_VALUE
                val value2 = "transaction list"
                obj13.putKeyString(t1, value2)
                val customData = obj13
                val singleAction = "Insights-View-CategorySelection"
                Analytics.trackInteraction(singleAction, c1, "change category", customData = customData)
                val self = target as InsightsOverviewFragment
                val context = self.requireContext()
                // The intent targets the activity class registered for
                // TINK_TRANSACTION_CATEGORY_ACTIVITY and carries the clicked transaction as the
                // "tink_transaction" extra.
                val url = FragmentType.TINK_TRANSACTION_CATEGORY_ACTIVITY.getActivityClass()
                val obj16 = Intent(context, url)
                obj16.putExtra("tink_transaction", item)
                val launcher = self.categoryLauncher
                // Because the fragment's categoryLauncher is used, the outcome returns to that
                // launcher's registered callback and not to this listener.
                launcher.launch(obj16)
            }
        }
    }

    override fun onFragmentResult(p0: Bundle, p1: String) {
        val targetRequestCode = "result_ok"
        // A result whose "result_ok" is false or missing is ignored, and the request key p1 is
        // never checked.
        if (p0.getBoolean(targetRequestCode, false)) {
            val target = target as InsightsSettingsFragment
            val presenter = target.presenter as InsightsSettingsPresenter
            val selectedDay = p0.getInt("result_selected_day")
            // When periodState is null the selected day is dropped, but the period items are still
            // redisplayed and the save state is still recomputed.
            val overviewDataState = presenter.periodState
            if (overviewDataState != null) {
                overviewDataState.day = selectedDay
            }
            val c2 = presenter.getView() as SharedAccountsView
            val obj6 = presenter.getPeriodItems()
            c2.showProducts(obj6)
            presenter.updateSaveState()
        }
    }
}
