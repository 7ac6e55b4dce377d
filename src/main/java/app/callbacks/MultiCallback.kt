/*
 * Gathers callbacks for several unrelated screens into one class: kind picks the branch and target
 * is cast to the fragment, presenter, dependency holder or function that branch drives. onRefresh
 * branches on kinds 2 and 13, onItemClick on 1 and onFragmentResult on 4, each with a catch-all
 * else, while setZoom, showEnrolDialog and accept ignore kind. For setZoom and the default
 * fragment-result branch, target is a function that receives the arguments unchanged. A kind
 * paired with a target of the wrong type fails at the cast.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.Analytics
import app.analytics.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.CustomDataFactory
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
import app.bundles.BundleFactory
import app.chat2.ThreadRepository
import app.dialogs.DialogFactory
import app.directdebit4.AgreementDetailFragment
import app.directdebit.edit.AgreementEditPresenterImpl
import app.owner.EventListener
import app.functions.ValueConsumer
import googlepay.CreditOptionClickListener
import googlepay.DebitOptionClickListener
import googlepay.DialogCancelListener
import app.googlepay.DialogDismissListener
import googlepay.EnrollmentDeps
import adapter.ItemClickListener
import homescreen.HomeScreenAnalytics
import accounts.widget.HomePresenter
import app.home.ui.HomeScreenPresenterView
import accounts.widget.TaskRunnable
import insights3.ActionableInsightsPresenter
import insights.actionable.ActionableInsightShowAllFragment
import app.investments2.SavingsMoneyTabFragment
import app.navigation2.DialogAction
import app.os.BundleParcels
import app.payments.accounts.Product
import permissions.UserAuthorisationPermissions
import cards.CardType
import savings.model.SavingsFreeCustodyItem
import app.support.FaqCategoryPresenter
import app.cydalia.internal.FaqSubcategoriesFragment
import presenter.SupportPresenter
import app.cydalia.internal.SupportScreen
import ui.controls.ClickListenerLifecycleObserver
import faq.model.FaqCategory
import faq.model.common.uitoolkit.R
import nb.features.home.view.HomeScreenFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.home.view.HomeWidgetSetupFragment
import nb.features.support.view.SupportFragment
import nb.features.cards.R as CardsR

class MultiCallback constructor(
	@JvmField val kind: Int, @JvmField val target: Any
) :
	ItemClickListener<Any?>,
	SwipeRefreshLayout.OnRefreshListener,
	EventListener,
	DialogAction,
	ValueConsumer,
	w7.c_2.ZoomCallback {

	/** Kind 8: the barcode scanner's zoom request, handed to target (CameraScanController's zoom callback). */
	override fun setZoom(zoomRatio: Float): Boolean = (target as (Any?) -> Any?).invoke(zoomRatio) as Boolean

	/**
	 * Kind 2 resets the support screen, kind 13 refreshes the home screen, and any other kind
	 * resets the actionable insights list.
	 */
	override fun onRefresh() {
		when (kind) {
			2 -> {
				val l = target as SupportFragment
				val m = l.presenter as SupportPresenter
				(m.getView() as SupportScreen).showSearchField()
				(m.getView() as SupportScreen).hideSearchField()
				(m.getView() as SupportScreen).setSearchEnabled(true)
				(m.getView() as SupportScreen).hideLoading()
				// The support spinner is cleared here at once, right after the view updates above.
				l.requireBinding().supportRefresh.isRefreshing = false
			}
			13 -> {
				val h = target as HomeScreenFragment
				// Any visible snackbar is dismissed and its reference dropped before the refresh
				// proceeds.
				h.snackbar?.dismiss()
				h.snackbar = null
				// The notification bell is reset only for users allowed to write notification
				// center events: its label is cleared, it is hidden, and its name and content
				// description are set to the default text.
				if (h.accessControl.hasPermission(UserAuthorisationPermissions.Permission.NOTIFICATIONS_CENTER_EVENTS_WRITE)) {
					h.notificationBellHolder?.apply {
						val menuItem = item as ClickListenerLifecycleObserver
						val refresh = callback as () -> Unit
						menuItem.labelText = null
						refresh.invoke()
						menuItem.visible = false
						refresh.invoke()
						val description = h.getString(R.string.G_Household_Notifications_Mobile)
						menuItem.name = description
						menuItem.view?.contentDescription = description
					}
				}
				val h2 = h.presenter as HomePresenter
				// Collects the widget fragments of every widget group: primary widgets plus each
				// enhanced key followed by its values, so primaries [A] and {B: [C, D]} give [A,
				// B, C, D].
				val overviewFragments = h.getChildFragmentManager().getFragments()
					.filterIsInstance<HomeWidgetGroupFragment>().flatMap {
						it.primaryWidgets + it.overviewEnhancedWidgets.flatMap { (key, value) -> listOf(key) + value }
					}
				// A setup fragment whose extra_is_error argument is true counts as failed; missing
				// arguments count as not failed.
				val anyFailedFragment = overviewFragments.any {
					it is HomeWidgetSetupFragment && it.arguments?.getBoolean("extra_is_error") == true
				}

				// Event fields for the pull-to-refresh hit, sent on the overview template as a
				// page view.
				val customData = CustomData()
				customData.put(AnalyticsKey.WA_EVENT_TEMPLATE, "overview")
				customData.put(AnalyticsKey.WA_EVENT_EVENT, "event")
				customData.put(AnalyticsKey.WA_EVENT_LABEL, "pull-to-refresh-homescreen")
				customData.put(AnalyticsKey.WA_EVENT_MODE, "page_view")
				Analytics.trackInteraction(
					"pull-to-refresh-homescreen",
					InteractionEvent.ComponentType.OTHER,
					customData = customData
				)
				// Only a failed widget triggers the full reload; otherwise the spinner is turned
				// off immediately and just the steps below run.
				if (anyFailedFragment) {
					// A forced reload: the cached products are dropped too; the spinner stays until it ends.
					h2.reload(true)
					(h2.getView() as HomeScreenPresenterView).setRefreshing(true)
				} else {
					(h2.getView() as HomeScreenPresenterView).setRefreshing(false)
				}
				// The offer banner source is subscribed once, its subscription kept in the
				// presenter's disposables, and TaskRunnable(h2, 0) runs on completion.
				h2.disposables.add(h2.buildOfferBannerSource().doOnComplete(TaskRunnable(h2, 0)).subscribe())
				h2.refreshWidgets()
				// Tabs are pushed to the view again only when the presenter already holds some.
				if (h2.tabs.isNotEmpty()) {
					(h2.getView() as HomeScreenPresenterView).setTabs(
						h2.tabs, true
					)
				}
				// The offers-loaded flag and the dismissed tips are reset after the banner, widget
				// and tab requests are made.
				h2.offersLoaded = false
				h2.dismissedTips.clear()
			}
			else -> {
				val m = target as ActionableInsightShowAllFragment
				(m.presenter as ActionableInsightsPresenter).reset()
			}
		}
	}

	/**
	 * Builds the debit or credit choice dialog on target's activity; cancel and the two option
	 * buttons all receive enrolCallback, while the negative button uses a dismiss listener without
	 * it.
	 */
	override fun showEnrolDialog(enrolCallback: S8.b_2.a_2<CardType>) {
		val dialog = AlertDialog.Builder((target as EnrollmentDeps).activity)
		val view = LayoutInflater.from(dialog.context)
			.inflate(CardsR.layout.googlepay_enrol_combo_dialog, null)
		dialog.setView(view)
		dialog.setOnCancelListener(DialogCancelListener(enrolCallback))
		dialog.setNegativeButton(R.string.G_Cancel, DialogDismissListener())
		val alert = dialog.create()
		// The option listeners take the created alert, so they are attached only after create()
		// and show().
		alert.show()
		view.findViewById<View>(CardsR.id.googlepay_enrol_combo_debit)
			.setOnClickListener(DebitOptionClickListener(alert, enrolCallback))
		view.findViewById<View>(CardsR.id.googlepay_enrol_combo_credit)
			.setOnClickListener(CreditOptionClickListener(alert, enrolCallback))
	}

	/**
	 * The received value is ignored; any call clears the repository's cached search.
	 */
	override fun accept(error: Any?) {
		(target as ThreadRepository).cachedSearch = null
	}

	/**
	 * Kind 1 opens an FAQ subcategory; any other kind forwards a savings custody item's action to
	 * its tab, and items without an action are ignored.
	 */
	override fun onItemClick(view: View, item: Any?) {
		when (kind) {
			1 -> {
				val faqCategory = item as FaqCategory
				val title = faqCategory.categoryName
				// Tracking params are built for wa_misc_1, then that field is overwritten with the
				// category name before the event is sent.
				val data = InsetsMarginListener.buildFieldParams(AnalyticsKey.WA_MISC_1, "key", "wa_misc_1", "getName(...)")
				data.putString("wa_misc_1", title)
				Analytics.trackEvent("open-faq-subcategory", null, null, data)

				with(target as FaqSubcategoriesFragment) {
					val f = presenter as FaqCategoryPresenter
					// The presenter's top category id is paired with the clicked category's id and
					// name to open the subcategory.
					f.getView().openSubcategory(
						f.topCategoryId, faqCategory.categoryId, faqCategory.categoryName
					)
				}
			}
			else -> {
				(item as SavingsFreeCustodyItem).savingsMoneyTabAction?.let {
					(target as SavingsMoneyTabFragment).onItemClick(it)
				}
			}
		}
	}

	/**
	 * Kind 4 handles an edited direct debit agreement; any other kind passes key and bundle to
	 * target as a function.
	 */
	override fun onFragmentResult(bundle: Bundle, key: String) {
		when (kind) {
			4 -> {
				val f = target as AgreementDetailFragment
				// The fragment's product is replaced even when none came back; a null product only
				// skips the success dialog and the update.
				val product = BundleParcels.get(bundle, "product", Product::class.java) as Product?
				f.product = product
				if (product != null) {
					Analytics.trackInteraction("succesfully-edited", InteractionEvent.ComponentType.OTHER, null)
					val statusMessage = f.getString(R.string.DirectDebit_Edit_Successful)
					val icon = R.drawable.uitk_ok
					// The confirmation dialog shows the success text with the OK icon and a null
					// request key.
					val dialog = DialogFactory.create(statusMessage, "text", statusMessage, "text")
					val arguments = BundleFactory.iconTextBundle("dialog_icon", "dialog_text", statusMessage, icon)
					arguments.putString("confirmation_dialog_request_key", null)
					dialog.setArguments(arguments)
					dialog.show(f.getParentFragmentManager(), null)
					// The presenter receives the new product and, only if edited creditor details
					// exist, applies them to its agreement.
					with(f.presenter as AgreementEditPresenterImpl) {
						this.product = product
						updatedCreditorDetails?.let {
							updateAgreement(agreement, it)
						}
					}
				}
			}
			else -> (target as (String, Bundle) -> Unit).invoke(key, bundle)
		}
	}
}
