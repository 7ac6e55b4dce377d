package app.bridge

import app.welleza.summary.BaseFragment
import app.coroutine.CoroutineLauncher
import app.coroutine.ExceptionHandler
import app.coroutine.ScopeUpdateScope
import app.coroutine.TaskDispatcher
import app.device.BackgroundTask
import app.device.DeviceHashProvider
import app.device.ScreenHost
import app.dispatch3.DrawableUtils
import app.logging3.ListPagingHelper
import app.state.IndexedAction
import app.tracking.store.StoreLookup
import app.ui.color.Color2
import theming.BeneficiarySearchFragment
import theming.FormSection
import theming.PaddingFactory
import theming.PaddingState
import theming.PaddingToggle
import theming.PairSection

/**
 * kind 0 yields creation extras, 1 resolves a padding value, and any other value runs the device
 * hash load and launch sequence; target must match the kind.
 */
class MultiTaskAction(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as BaseFragment).requireActivity().defaultViewModelCreationExtras
            1 -> {
                val obj = StoreLookup.get(target as BeneficiarySearchFragment, PaddingFactory.localPaddingState) as PaddingState?
                (obj?.value) ?: run {
                    val color = (StoreLookup.get(target as BeneficiarySearchFragment, FormSection.localColor) as Color2).value
                    if ((StoreLookup.get(target as BeneficiarySearchFragment, PairSection.localToggle) as PaddingToggle).isLight()) {
                        // A light toggle picks the light or dark background value by color
                        // luminance; a non-light toggle always uses the default.
                        if (DrawableUtils.luminance(color) > 0.5) {
                            PaddingFactory.lightBackgroundValue
                        } else {
                            PaddingFactory.darkBackgroundValue
                        }
                    } else {
                        PaddingFactory.defaultValue
                    }
                }
            }
            else -> {
                val loader = target as DeviceHashProvider
                // The timed load runs before the coroutine launch, and the save below runs only
                // after both.
                ListPagingHelper.timeBlock(loader, "loadApkCacheFromPreferences()", IndexedAction(3, loader))

                val transfer = loader.contextRepository.scopeParts
                val parentScope = transfer.owner as ScopeUpdateScope
                // Reading the Lazy values resolves the dispatcher and exception handler now,
                // before the launch.
                val mainDispatcher = (transfer.targetAccount as Lazy<*>).value as TaskDispatcher
                val exceptionHandler = (transfer.sourceAccount as Lazy<*>).value as ExceptionHandler
                CoroutineLauncher.launch(
                    parentScope + mainDispatcher + exceptionHandler,
                    ScreenHost(loader, null)
                )

                // Saving is skipped while apkHashesDirty is true.
                if (!loader.apkHashesDirty) {
                    ListPagingHelper.timeBlock(
                        loader,
                        "saveApkHashesToPreferences()",
                        BackgroundTask(loader, 0)
                    )
                }
                Unit
            }
        }
    }
}
