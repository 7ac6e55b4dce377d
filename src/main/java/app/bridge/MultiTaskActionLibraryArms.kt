// Arms of app.bridge.MultiTaskAction merged in by R8 from library internals, moved out verbatim because they compile
// only inside those libraries: kind 1 is Compose Material's padding/ripple value lambda (reads the CompositionLocals
// of the minified theming classes and picks a value by the colour's luminance); any kind above 1 is the device-data
// SDK's start sequence (timed load of its APK hash cache, the SDK coroutine launch over the scope parts that
// TransferCompletionListenerLibraryArms holds, and the save). No app code builds MultiTaskAction at all.
package app.bridge

import app.coroutine.CoroutineLauncher
import app.coroutine.ExceptionHandler
import kotlinx.coroutines.CoroutineScope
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


/** MultiTaskAction's library arms; [kind] and [target] as in MultiTaskAction. */
class MultiTaskActionLibraryArms(
    val kind: Int,
    val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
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
                val parentScope = transfer.owner as CoroutineScope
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
