package app.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import accountlist.CloseAccountFragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks.StageLogger
import app.cards3.CardSettingsFragment
import app.welleza.ui.DisputeFlowViewModel2
import app.coroutine.CoroutineLauncher
import app.crossborder.CrossBorderPaymentPresenter2
import app.descriptor.DescriptorBuilders
import app.descriptor.ElementDescriptor
import app.descriptor.PolymorphicDescriptor
import app.descriptor.ScalarKinds
import app.devicescan.MultiCaseSupplier
import app.einvoice4.AutoPaymentDetailsFragment
import insights.PlanningInsightsWidget
import app.functions.ExtrasProducer
import app.handlers.AccountPresenter
import app.image.BitmapWrapper
import app.image.OptionReader
import app.navigation2.SavingsOfferFragment
import app.offers.BannerViews
import app.payment.form.PaymentFormPresenter2
import app.period.LoadSummaryAction
import app.period.SpendingSummaryViewModel
import app.support.MeetingPresenter
import app.ui.callbacks2.ListenerAdapter
import decode.RenderResult
import decode.SizeCalculator
import image.result.OptionKey
import app.dispatch7.InsightsUtils
import monthlysummary.MonthlySummaryFragment
import navigation.NavigationViewModel
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R
import nb.features.app_promotion.AppPromotionFragment
import nb.features.welleza.R as DisputeR
import nb.features.welleza.ui.disputedtransactions.DisputedTransactionsFragment
import nb.features.catalog.view.CatalogFragment
import nb.features.legal.onboarding.view.ObderixAgreementFragment
import nb.features.mmf.view.AccountProductListOverviewFragment
import nb.features.onlinemeeting.OnlineMeetingBackgroundService
import nb.features.support.view.SupportCallCustomerService
import nb.features.textchat.TextChatBackgroundService
import org.koin.androidx.scope.RetainedScopeActivity
import parse.CssParser
import parse.ParserHolder
import parse.SvgDocument
import parse.SvgParser
import polymorphic.PolymorphicHolder
import scopes.ActivityFactory
import scopes.ScopeHolder
import scoping.ProductNavigator
import svg.RenderKeys
import svg.RenderRequest
import svg.SvgRenderer
import ui.drawing.ColorFilterHolder
import kotlin.math.roundToInt

/**
 * Kind selects the branch and the type target is cast to. Side-effect branches return Unit; 11 to
 * 14 and the default branch return a value.
 */
class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function0<Any?> {


    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val presenter = ((target as CrossborderPaymentInfoFragment).presenter) as CrossBorderPaymentPresenter2
                presenter.view.navigateToCurrencyList(presenter.paymentData.isOwnTransfer)
                return Unit
            }
            1 -> {
                (target as Function1<Int, Any?>).invoke(1)
                return Unit
            }
            2 -> {
                target as ObderixAgreementFragment
                Analytics.tracker.trackEvent("obderix-agreement-rejected")
                target.setLoadingVisible(false)
                return Unit
            }
            3 -> {
                val presenter = ((target as CloseAccountFragment).presenter) as AccountPresenter
                presenter.view.onCloseAccountClicked()
                return Unit
            }
            4 -> {
                target as DisputedTransactionsFragment
                val viewModel = (target.viewModel.value) as DisputeFlowViewModel2
                val currentForm = viewModel.currentDestination.value as Int?

                if(currentForm != null && currentForm == DisputeR.id.disputedTransactionsListFragment) {
                    // Comparing with true treats a null answer as not confirmed.
                    if(viewModel.welleZaViewModel.isDisputeTypeConfirmed() == true) {
                        viewModel.onDisputeTypeConfirmed()
                    } else {
                        viewModel.navigateTo(DisputeR.id.lastOwnTransactionsListFragment)
                    }
                } else if(currentForm != null && currentForm == DisputeR.id.lastOwnTransactionsListFragment) {
                    viewModel.onDisputeTypeConfirmed()
                }

                return Unit
            }
            5 -> {
                // Tracking runs before the service checks, so it is recorded even when no call is
                // started.
                Analytics.tracker.sendInteraction("start-call",
                    InteractionEvent.ComponentType.BUTTON,
                    InteractionEvent.InteractionType.EVENT,
                    "",null,null,null,null)
                val presenter = (target as SupportCallCustomerService).presenter as MeetingPresenter

                // An ongoing text chat or online meeting takes precedence over starting a new call
                when {
                    // Text chat is checked first, so when both services run only onRetry is
                    // called.
                    TextChatBackgroundService.isRunning -> presenter.view.onRetry()

                    OnlineMeetingBackgroundService.isRunning -> presenter.view.hideKeyboard()

                    else -> presenter.loadMeetings()
                }
                return Unit
            }
            6 -> {
                (target as SavingsOfferFragment).reloadCurrentScreen()
                return Unit
            }
            7 -> {
                val res = PaymentFormPresenter2.EMPTY_NAME_ERROR_RES
                val presenter = target as PaymentFormPresenter2
                presenter.accountErrorEnabled = true
                presenter.paymentErrorRes = res
                return Unit
            }
            8 -> {
                (target as PlanningInsightsWidget).planningModel?.invoke()
                return Unit
            }
            9 -> {

                val fragment = target as CardSettingsFragment
                val viewModel = fragment.viewModel
                val onGooglePayActionRequired = fragment::startGooglePayIav

                // Without a selected card nothing happens. With one, the status and stored token
                // ref are cleared even if the action could not run for lack of a token id or
                // network.
                viewModel.selectedCard?.let { card ->
                    viewModel.googlePayStatus?.let { googlePayStatus ->
                        googlePayStatus.preferredTokenStatus?.tokenReferenceId?.let { tokenReferenceId ->
                            googlePayStatus.paymentNetwork?.let { paymentNetwork ->
                                onGooglePayActionRequired.invoke(tokenReferenceId, paymentNetwork)

                            }
                        }
                    }
                    viewModel.googlePayStatus = null
                    viewModel.googlePayTokenRefRepository.removeTokenRef(card.id)
                }

                return Unit
            }
            10 -> {
                Analytics.tracker.sendEvent("delete-automatic-button", InteractionEvent.ComponentType.BUTTON, null)
                target as AutoPaymentDetailsFragment

               NbDialogFragment.DialogLauncher.showMessage(
                    target,
                    null,
                    R.string.Einvoice_Automatic_Payment_Cancel,
                    R.string.Confirm_Einvoice_Cancel,
                    R.string.G_Back
                )
                // The dialog's answer comes back under the "NbDialog" key and is handled by
                // ListenerAdapter.
                target.resultHost.setFragmentResultListener(
                    "NbDialog",
                    target,
                    ListenerAdapter(4, target)
                )
                return Unit


            }

            11 -> {
                // A null pattern returns null. Otherwise a new case-insensitive Regex is compiled
                // on each call, and an invalid pattern throws PatternSyntaxException.
                val pattern = (target as NavigationViewModel).pattern ?: return  null
                return Regex(pattern, RegexOption.IGNORE_CASE)
            }
            12 -> {
                val extras = (target as AppPromotionFragment).extras
                // The default applies both when extras are missing and when the key is absent.
                return extras?.getString("analytics_id", "MTA-Ad-Banner") ?: "MTA-Ad-Banner"

            }
            13 -> {
                val activity = target as RetainedScopeActivity
                val factoryProducer = ActivityFactory(activity)
                // The holder comes from the activity's ViewModelStore, so it is shared and
                // outlives configuration changes.
                val sharedScopeHolder = ViewModelLazy(
                    ScopeHolder::class,
                    MultiCaseSupplier(4, activity),
                    factoryProducer,
                    ExtrasProducer(4, activity)
                ).value
                // The scope is created only on first access; later calls return the same instance.
                if (sharedScopeHolder.scope == null) {
                    sharedScopeHolder.scope = InsightsUtils.getContainer(activity).createScope(
                        ProductNavigator.scopeIdOf(activity),
                        ProductNavigator.scopeNameOf(activity),
                        null
                    )
                }
                return sharedScopeHolder.scope!!
            }
            14 -> {
                val request = target as RenderRequest

                    val source = request.source
                    // use closes the source after parsing, also when parsing throws.
                    val document = source.open().use { buffered ->
                        SvgParser().parse(buffered.inputStream())
                    }
                    val colorFilter = ColorFilterHolder(document)
                    document.root ?: throw IllegalArgumentException("SVG document is empty")
                    val viewBox = document.root!!.viewBox
                    val rectF = viewBox?.let { box ->
                        RectF(box.x, box.y, box.right(), box.bottom())
                    }
                    val viewBoxFloat = rectF?.let {
                        floatArrayOf(it.left, it.top, it.right, it.bottom)
                    }
                    val nativeW: Float
                    val nativeH: Float
                    if (viewBoxFloat != null) {
                        // The native size comes from the viewBox; for example, a 0 0 24 24 box
                        // gives 24 x 24.
                        nativeW = viewBoxFloat[2] - viewBoxFloat[0]
                        nativeH = viewBoxFloat[3] - viewBoxFloat[1]
                    } else {
                        nativeW = if (document.root != null) {
                            document.documentBox().width
                        } else {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                        nativeH = if (document.root != null) {
                            document.documentBox().height
                        } else {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                    }
                    // A non-positive native dimension falls back to 512 for the size request.
                    val reqWidth = if (nativeW > 0.0f) nativeW.roundToInt() else 512
                    val reqHeight = if (nativeH > 0.0f) nativeH.roundToInt() else 512
                    val requestedSource = request.options
                    val slice =
                        OptionReader.readOption(requestedSource, OptionKey.boundingSize)
                    val fitMode = requestedSource.fitMode
                    val packedSize = SizeCalculator.calculate(
                        reqWidth,
                        reqHeight,
                        requestedSource.size,
                        fitMode,
                        slice
                    )
                    // Width is packed in the high 32 bits, height in the low 32 bits
                    val targetW = (packedSize shr 32).toInt()
                    // The mask keeps the low 32 bits; a packed (300 shl 32) or 200 gives 300 x
                    // 200.
                    val targetH = (packedSize and 4294967295L).toInt()
                    var finalW = targetW
                    var finalH = targetH
                    // Scaling needs both native dimensions positive; otherwise the calculated
                    // target size is used unchanged.
                    if (nativeW > 0.0f && nativeH > 0.0f) {
                        val scaleX = targetW / nativeW
                        val scaleY = targetH / nativeH
                        val scale: Float
                        // Example: a 24 x 12 native size with a 48 x 48 target gives scaleX 2 and
                        // scaleY 4. Ordinal 0 takes the max (96 x 48, covering the target);
                        // ordinal 1 takes the min (48 x 24, fitting inside it).
                        when (fitMode.ordinal) {
                            0 -> {
                                scale = Math.max(scaleX, scaleY)
                            }
                            1 -> {
                                scale = Math.min(scaleX, scaleY)
                            }
                            else -> {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                        // toInt truncates, so fractional results round down.
                        finalW = (nativeW * scale).toInt()
                        finalH = (nativeH * scale).toInt()
                        // Without a viewBox, a percentage width and height would not scale the
                        // content. A box spanning the native size lets the renderer map it onto
                        // finalW x finalH.
                        if (viewBoxFloat == null) {
                            val fullDocBox = floatArrayOf(0.0f, 0.0f, nativeW, nativeH)
                            val boxX = fullDocBox[0]
                            val boxY = fullDocBox[1]
                            val boxWidth = fullDocBox[2] - boxX
                            val boxHeight = fullDocBox[3] - boxY
                            document.root ?: throw IllegalArgumentException("SVG document is empty")
                            document.root!!.viewBox =
                                SvgDocument.Box(boxX, boxY, boxWidth, boxHeight)
                        }
                    }
                    if (document.root != null) {
                        // A 100% size makes the root fill the renderer's finalW x finalH viewport.
                        document.root!!.width = SvgParser.parseLength("100%")
                        if (document.root != null) {
                            document.root!!.height = SvgParser.parseLength("100%")
                            val renderOptionsCss =
                                OptionReader.readOption(requestedSource, RenderKeys.css)
                            // CSS from the render options is optional; when present, its parser
                            // replaces the holder's value.
                            if (renderOptionsCss != null) {
                                val customParser = ParserHolder()
                                val customCssParser = CssParser(CssParser.Mode.RenderOptions)
                                val inputBuffer = CssParser.Input(renderOptionsCss)
                                inputBuffer.rewind()
                                customParser.primaryParser = customCssParser.parse(inputBuffer)
                                colorFilter.value = customParser
                            }
                            val value = colorFilter.value as ParserHolder?
                            val svgRenderer =
                                SvgRenderer(document, value, finalW, finalH)
                            // ARGB_8888 keeps transparency at 4 bytes per pixel, about 1 MiB for
                            // 512 x 512. createBitmap throws IllegalArgumentException if either
                            // size truncated to 0.
                            val bitmap = Bitmap.createBitmap(
                                finalW,
                                finalH,
                                Bitmap.Config.ARGB_8888
                            )
                            svgRenderer.draw(Canvas(bitmap))
                            return RenderResult(BitmapWrapper(bitmap), true)
                        } else {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                    } else {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                }
            15 -> {
               BannerViews.removeBanner((target as CatalogFragment).requireActivity())
               return Unit
            }
            16 -> {
                target as AccountProductListOverviewFragment
                target.onExploreNewAccounts(true)

               return Unit
            }
            17 -> {
                target as MonthlySummaryFragment
                val value = target.summaryViewModel.value as SpendingSummaryViewModel
                val bundle = target.extras
                val str = bundle?.getString("EXTRA_PFM_PERIOD")
                val str2 = bundle?.getString("EXTRA_PFM_PREVIOUS_PERIOD")
                // Either period extra may be null and is passed on as is.
                CoroutineLauncher.launch(
                    value.viewModelScope,
                    null,
                    null,
                    LoadSummaryAction(str, str2, value, null),
                    3
                )

               return Unit
            }
            else -> {
                // This builds an open polymorphic descriptor with a fixed serial name and no type
                // parameters, then pairs it with the holder's base class.
                val openKind = ScalarKinds.Open
                val typeParameters = arrayOf<ElementDescriptor>()
                val holder = target as PolymorphicHolder
                val descriptor = DescriptorBuilders.build(
                    "kotlinx.serialization.Polymorphic",
                    openKind,
                    typeParameters,
                    StageLogger(15, holder)
                )
                val baseClass = holder.baseClass
                return PolymorphicDescriptor(descriptor, baseClass)
            }
        }

    }
}
