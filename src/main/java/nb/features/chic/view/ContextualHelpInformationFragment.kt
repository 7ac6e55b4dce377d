/*
 * Hosts a Compose help panel for a given context and turns each navigation event from its view
 * model into a screen change. onCreateView builds the panel from the "CHIC_CONTEXT" argument.
 * onViewCreated configures and initialises the same view model, then collects its state and
 * dispatches on the event's navigation type: chats, dialogs, bottom sheets, micro web apps, FAQ
 * content and payments. Every event except ShowNoSearchResults is then consumed on the view model.
 * Rx subscriptions started here are gathered in one CompositeDisposable that is cleared in
 * onDestroy.
 */
package nb.features.chic.view

import B9.Analytics
import Bj.LambdaHandler
import app.functions.CardBlockCallback
import G8.CompositeDisposable
import G9.MicroWebAppsUrlFactory
import app.tink.investment.SwitchLambda as PreBookedMeetingSelectionLauncher
import H.UrlUtils
import Hq.RxBus
import K9.HybridDeeplinkEvent
import S9.NoOpAction
import Sf.ItemRegistrar
import V2.ComposeView2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.bravelix.BraveLixBottomSheet
import app.ui6.FragmentType
import app.ui6.ResourceStringProvider
import app.navigation5.CardSettingsData
import app.altetec.AnalyticsTracker
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation6.ActivityNavigator
import analytics2.SearchAnalytics
import app.search.BraveLixBottomSheetAction
import app.search.BookMeetingAction
import app.search.ChatAction
import app.search.ChatSecondLanguageNotificationAction
import app.search.ChatWithSuggestedQuestionAction
import app.search.FaqContentAction
import app.search.FaqSubcategoriesSelectionDialogAction
import app.search.MwaAction
import app.search.PaymentNavigationAction
import app.search.ShowNoSearchResults
import app.search.ShowOptionWithAction
import app.search.ShowSubOptionDialog
import app.search.StringOptionsBottomSheetFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import app.ui.util.EventUtils
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.cards.settings.ContextualHelpResultListener
import app.insights.IgnoreErrorConsumer
import app.cards.settings.SearchPanel
import app.browser.BrowserLauncher
import app.navigation7.CallType
import app.navigation7.ExchangeFormatter

class ContextualHelpInformationFragment : Fragment() {
	/**
	 * Lazily created by Koin; the panel and the event loop both reach it through getViewModel, so
	 * they share one instance.
	 */
	private val viewModel: CardSettingsData by viewModel()
	/**
	 * get() resolves when the fragment is constructed, while the inject() fields resolve lazily on
	 * first use.
	 */
	private val chatLauncher: AnalyticsTracker = get()
	private val browserLauncher: BrowserLauncher by inject()
	private val itemRegistrar: ItemRegistrar by inject()
	/**
	 * Registered in a property initializer because a Fragment must register result callbacks
	 * before it reaches CREATED; results are handed to BookMeetingResultHandler.
	 */
	internal val activityResultLauncher =
			registerForActivityResult(
					ActivityResultContracts.StartActivityForResult(),
					BookMeetingResultHandler(this),
			)

	private val paymentNavigator: ExchangeFormatter by inject()
	private val config: AppVariant = get()
	private val microWebAppsUrlFactory: MicroWebAppsUrlFactory = get()

	private val rxBus: RxBus by inject()

	/**
	 * Limits the agreement sheet to one showing per fragment instance; it is not saved in the
	 * bundle, so a recreated fragment can show it again.
	 */
	private var agreementSheetShown = false

	/**
	 * Collects subscriptions from ShowOptionWithAction and from non-direct payment navigation.
	 */
	private val compositeDisposable = CompositeDisposable()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		itemRegistrar.registerFilter(
				childFragmentManager,
				this,
				LambdaHandler(14, this),
		)
	}

	override fun onDestroy() {
		// Cleared in onDestroy rather than onDestroyView, so navigation subscriptions outlive a
		// destroyed view until the fragment itself goes.
		compositeDisposable.clear()
		super.onDestroy()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView2.create(this) {
			// A missing context argument fails fast here; onViewCreated reads the same key again
			// for the view model.
			val chicContext = arguments?.getString("CHIC_CONTEXT") ?: throw IllegalArgumentException("Required value was null.")
			SearchPanel(
					chicContext,
					searchViewModel = getViewModel(),
					rxBus,
					onDismiss = ::onDismiss,
			)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		getViewModel().apply {
			chicContext = arguments?.getString("CHIC_CONTEXT") ?: throw IllegalArgumentException("Required value was null.")
			isLoaded = false
		}
		// The callback and string provider are assigned before init() is called, so they are in
		// place when it runs.
		getViewModel().setCardBlockCallback(CardBlockCallback(requireContext()))
		getViewModel().stringProvider = ResourceStringProvider(requireContext().resources)
		getViewModel().init()

		// Collection pauses below STARTED and resumes on return; launchIn on the view lifecycle
		// scope cancels it when the view is destroyed.
		getViewModel().state
				.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
				.onEach { event ->
					when (val action = event.navigation) {
						is ChatAction -> startChat(action)

						is ChatSecondLanguageNotificationAction -> {
							NbDialogFragment.DialogLauncher.showMessage(
									fragment = this,
									title = R.string.TextChat_ChatWithCydalia,
									message = R.string.Assistant_Finnish_Language_Prompt,
									positiveText = R.string.G_Yes,
									negativeText = R.string.G_No,
									requestKey = "NbDialog",
							)
							// Uses the same "NbDialog" key that the dialog was shown with; this
							// fragment is the lifecycle owner, so the listener is dropped when it
							// is destroyed.
							parentFragmentManager.setFragmentResultListener("NbDialog", this, ContextualHelpResultListener(this, action))
						}

						is ChatWithSuggestedQuestionAction -> {
							val category = action.question
							browserLauncher.open(
									requireActivity(),
									"help-search",
									getViewModel().screenName,
									category,
									false,
									false,
									action.chatStatusHolder,
							)
						}

						is MwaAction -> {
							// Blocked only when the action is not allowed in demo mode and the app
							// is a demo build.
							if (!action.isAvailableInDemoMode && config.isDemo) {
								EventUtils.showNotAvailableInDemoMode(this)
							} else {
								// In variant 1 the URL is sent as a deeplink event on rxBus, and
								// REORDER_TO_FRONT brings an existing micro web apps activity
								// forward instead of stacking a new one.
								if (config.variant == 1) {
									requireContext().let {
										rxBus.send(HybridDeeplinkEvent(UrlUtils.join(microWebAppsUrlFactory.baseUrl(), action.path)))
										it.startActivity(
												Intent(
														it,
														FragmentType.MICRO_WEBAPPS_ACTIVITY.getActivityClass(),
												).apply {
													flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
												},
										)
									}
								} else {
									// One leading slash is stripped, so "/cards/help" becomes
									// "cards/help". additionalBundle is added last, so any of its
									// keys that clash with these four override them.
									val extras = bundleOf(
											"webapp" to action.path.removePrefix("/"),
											"baseurl" to microWebAppsUrlFactory.baseUrl(),
											"title_visible" to action.showTitle,
											"close_on_back" to true,
									).apply { putAll(action.additionalBundle) }
									// Three outcomes: a fragment with the bottom tab opens in the
									// main fragment activity, a fragment without it replaces the
									// current screen, and otherwise a separate activity starts.
									if (action.isFragment) {
										if (action.showBottomTab) {
											val fragmentActivity = requireContext()
											ActivityNavigator.startMainFragmentActivity(
													fragmentActivity,
													FragmentType.MICRO_WEBAPPS_FRAGMENT,
													extras,
													false,
													true,
											)
										} else {
											val microWebAppsFragment =
												FragmentType.MICRO_WEBAPPS_FRAGMENT.createFragment().apply {
											arguments = extras
										}
											requireActivity().supportFragmentManager.replaceFragmentAndCommit(microWebAppsFragment)
										}
									} else {
										requireContext().run {
											startActivity(
													Intent(requireContext(), FragmentType.MICRO_WEBAPPS_ACTIVITY.getActivityClass()).apply {
												putExtras(extras)
											},
											)
										}
									}
								}
							}
						}

						is ShowNoSearchResults -> {
							// no-op
						}
						is BookMeetingAction -> {
							// The booking screen's intent is launched through activityResultLauncher.
							chatLauncher.openTelraRix(
									{ intent -> PreBookedMeetingSelectionLauncher(6, this).invoke(intent) },
									requireContext(),
									action.preBookedMeetingPermissions,
									null,
							)
						}

						is FaqSubcategoriesSelectionDialogAction -> {
							val titleText = getString(R.string.Search_Select_FAQ_Category_Title)
							// The option names are copied into an ArrayList because
							// putStringArrayList accepts only that type.
							val bottomSheet = StringOptionsBottomSheetFragment().apply {
								this.arguments = Bundle().apply {
									putStringArrayList(
											"options_extra",
											ArrayList(action.faqSubcategoryNames),
									)
									putString("title_extra", titleText)
								}
							}
							bottomSheet.show(childFragmentManager, "OptionsBottomSheetFragment")
						}

						is FaqContentAction -> {
							chatLauncher.openFaqContent(requireActivity().supportFragmentManager, action.categoryId, action.subcategoryId, action.subcategoryTitle, action.question)
						}

						is ShowSubOptionDialog -> {
							// The options are handed to itemRegistrar with the child manager, the
							// same registrar whose filter was registered in onCreate.
							itemRegistrar.registerItems(
									action.options,
									childFragmentManager,
									requireContext(),
							)
						}

						is ShowOptionWithAction -> {
							// Passing compositeDisposable ties any subscription the option starts
							// to this fragment's lifetime.
							action.action(requireActivity(), this, compositeDisposable, false)
						}

						is PaymentNavigationAction -> {
							val navigationParameters = action.navigationParameters
							val paymentNavigationType = navigationParameters.callType
							when (paymentNavigationType) {
								// These four types open their fragment directly with empty
								// arguments. If it has no registry screen, nothing happens.
								CallType.UPCOMING_PAYMENTS,
								CallType.REJECTED_PAYMENTS,
								CallType.UNCONFIRMED_PAYMENTS,
								CallType.STOPPED_PAYMENTS,
								-> {
									// A type whose nbNavigation is null skips the let block, so
									// nothing opens.
									paymentNavigationType.nbNavigation
											?.let { fragmentType ->
												val fragment = fragmentType.createFragment()
												fragment.arguments = Bundle()
												requireActivity().supportFragmentManager.replaceFragmentAndCommit(fragment)
											}
								}
								else -> {
									// Completion runs a no-op and errors go to
									// IgnoreErrorConsumer, so a failed navigation leaves the panel
									// unchanged.
									compositeDisposable.add(
											paymentNavigator.navigate(
													this,
													requireContext(),
													navigationParameters,
													true,
													true,
											).subscribe(
													NoOpAction(),
													IgnoreErrorConsumer,
											),
									)
								}
							}
						}

						is BraveLixBottomSheetAction -> {
							if (!agreementSheetShown) {
								agreementSheetShown = true
								val braveLixBottomSheet = BraveLixBottomSheet()
								val args = Bundle()
								args.putParcelableArrayList("agreements_extra", action.movableAgreements)
								braveLixBottomSheet.arguments = args
								braveLixBottomSheet.show(
										childFragmentManager,
										"BraveLixBottomSheetFragment",
								)
							}
						}
					}
					// ShowNoSearchResults stays unconsumed, so it remains the view model's current
					// navigation.
					if (event.navigation !is ShowNoSearchResults) {
						getViewModel().consumeEvent()
					}
				}
				.launchIn(viewLifecycleOwner.lifecycleScope)
	}

	/**
	 * Seen from Java as requireViewModel; Kotlin callers still write getViewModel().
	 */
	@JvmName("requireViewModel")
	fun getViewModel(): CardSettingsData {
		return viewModel
	}

	/**
	 * Starts the help chat of [action]. The start-chat event is tracked only when the action
	 * carries no trackingLabel.
	 */
	fun startChat(action: ChatAction) {
		if (action.trackingLabel == null) {
			SearchAnalytics()
			Analytics.trackEvent("start-help-chat")
		}
		// Unlike the suggested-question branch, this passes no question, the action's
		// second-language flag and true in the sixth argument.
		browserLauncher.open(
				requireActivity(),
				"help-search",
				getViewModel().screenName,
				null,
				action.useSecondLanguage,
				true,
				action.chatStatusHolder,
		)
	}

	/** Closes the help panel. */
	fun close() = onDismiss()

	/**
	 * commitAllowingStateLoss lets the removal go through even after the state has been saved, but
	 * the removal may then be lost when the state is restored.
	 */
	private fun onDismiss() {
		parentFragmentManager.beginTransaction()
				.remove(this)
				.commitAllowingStateLoss()
	}
}
