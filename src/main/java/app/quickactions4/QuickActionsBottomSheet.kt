/*
 * Hosts the quick actions list as a Compose bottom sheet dialog. Construction resolves the product
 * launcher and feature flags from the Koin scope and registers the middle-page launcher. The
 * dialog is made edge to edge and expands when shown in landscape. The view reads the screen
 * reader and contextual edit states once and passes them to QuickActionsContent. Subscriptions
 * started by click handlers are collected in disposables and cleared when the view is destroyed.
 */
package app.quickactions4

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.currentComposer
import androidx.fragment.compose.content
import app.actions.CommonActionRunner
import app.common.features.FeatureFlags
import app.di6.ProductLauncher
import app.home.trading.registerMiddlePageLauncher
import app.ui.padding2.applyDialogEdgeToEdge
import app.prefs.GuidanceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import compose.theme.AppTheme
import nb.common.config.FeatureFlag
import io.reactivex.rxjava3.disposables.CompositeDisposable
import koinscope.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A Bottom Sheet displaying QuickActions
 */
internal class QuickActionsBottomSheet : BottomSheetDialogFragment() {

    val editViewModel: GuidanceViewModel by viewModel()

    internal val quickActionsViewModel: ProductLauncher by lazy { getKoinScope().get<ProductLauncher>() }
    /**
     * Passing quickActionsViewModel here evaluates the lazy property while the fragment is being
     * constructed, so that Koin lookup happens then and not on the first click.
     */
    internal val launcher = registerMiddlePageLauncher(CommonActionRunner(7, this), quickActionsViewModel)

    internal val disposables = CompositeDisposable()

    private val features: FeatureFlags = getKoinScope().get()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.applyDialogEdgeToEdge(getKoinScope().get<FeatureFlags>())
        dialog.setOnShowListener(LandscapeExpandListener(this, dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // A screen reader counts as on only when accessibility is enabled and at least one
        // spoken-feedback service is enabled; other accessibility services alone give false.
        val isScreenReaderEnabled: Boolean = accessibilityManager.isEnabled &&
            accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_SPOKEN
            ).isNotEmpty()
        val isQuickActionsContextualEdit = features.isEnabled(FeatureFlag.QUICK_ACTIONS_CONTEXTUAL_EDIT)

        return content {
            AppTheme(false) {
                // QuickActionsContent is the sheet's content lambda; it is drawn here with this
                // composer.
                QuickActionsContent(
                    this@QuickActionsBottomSheet,
                    isScreenReaderEnabled,
                    isQuickActionsContextualEdit,
                ).invoke(currentComposer, 0)
            }
        }
    }

    /** Closes the sheet; the middle-page launcher runs this when its launch has finished. */
    fun dismissSheet() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every pending subscription but leaves the container usable, so a
        // recreated view can add new ones.
        disposables.clear()
    }
}
