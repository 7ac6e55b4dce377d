/*
 * Shows a bottom-sheet menu with a launch item and a settings item; settings is visible only with
 * the SWISH_READ permission. SwishMenuLauncher.show is the entry point. Without that permission it
 * opens the menu at once. With it, show stores in subscription what l returns; the Boolean
 * callback then opens the menu on true or starts the SWISH_ACTIVITY activity on false, and the
 * Throwable callback shows an error snackbar. The companion fields are shared by the launcher and
 * every fragment instance, and show does nothing while subscription holds a value.
 */
package app.form.input

import I8.e_2
import M8.g_2
import S8.i_2
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.binding.SwishMenuBinding
import app.common.features.FeatureFlags
import app.swish.ModelProvider
import app.ui.listeners2.ContextClickListener
import app.ui.listeners2.MultiTargetClickListener
import app.ui.padding2.applyDialogEdgeToEdge
import app.ui.util.ActivityUtils
import app.ui.util.EventUtils
import app.ui.util.NavigationViews
import app.ui6.FragmentType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.SnackbarBuilder
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.payment.R as PaymentResources
import org.koin.android.ext.android.get
import permissions.UserAuthorisationPermissions
import permissions.UserAuthorisationPermissions.Permission

class SwishMenuFragment : BottomSheetDialogFragment() {
  private var binding: SwishMenuBinding? = null

  public override fun onCreateView(inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    // The event is sent on each view creation, so recreating the view sends it again.
    EventUtils.sendEventWithDefaults(this, "/swish/menu")
    val rootView = inflater.inflate(PaymentResources.layout.swish_menu_fragment, container, false)
    // The result is discarded: this only checks that the child exists and throws a named
    // NullPointerException if it is missing.
    ViewBindings.findChildViewById<ConstraintLayout>(rootView,
        PaymentResources.id.swish_menu_constraint_layout)
        ?: throw NullPointerException("Missing required view with ID: ".plus(
            rootView.resources.getResourceName(PaymentResources.id.swish_menu_constraint_layout)))
    val constraintLayout = rootView as ConstraintLayout
    val launch = ViewBindings.findChildViewById<NccSingleTextItem>(rootView,
        PaymentResources.id.swish_menu_launch)
        ?: throw NullPointerException("Missing required view with ID: ".plus(
            rootView.resources.getResourceName(PaymentResources.id.swish_menu_launch)))
    val settings = ViewBindings.findChildViewById<NccSingleTextItem>(rootView,
        PaymentResources.id.swish_menu_settings)
        ?: throw NullPointerException("Missing required view with ID: ".plus(
            rootView.resources.getResourceName(PaymentResources.id.swish_menu_settings)))
    binding = SwishMenuBinding(constraintLayout, launch, settings)
    return constraintLayout
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate so the theme is already in place when onCreateDialog builds the dialog.
    setStyle(STYLE_NORMAL, UiToolkitResources.style.BottomSheetDialogTheme)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    val flags = get<FeatureFlags>()
    dialog.applyDialogEdgeToEdge(flags)
    dialog.setOnShowListener(BottomSheetShowListener())
    return dialog
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The shared permissions are read again from the activity on each view creation. With no
    // activity attached they become null, which hides settings below.
    featureToggles = activity?.get<UserAuthorisationPermissions>()

    // binding is set in onCreateView, which runs before onViewCreated.
    val b = binding ?: throw IllegalStateException()
    b.swishMenuLaunch.setOnClickListener(MultiTargetClickListener(7, this))
    b.swishMenuSettings.setOnClickListener(ContextClickListener(this, 5))

    // Null permissions compare unequal to true, so settings stays hidden.
    b.swishMenuSettings.visibility =
        if (featureToggles?.hasPermission(Permission.SWISH_READ) == true) View.VISIBLE else View.GONE
  }

  override fun onDestroyView() {
    // The fragment keeps no views between onDestroyView and a later onCreateView.
    binding = null
    super.onDestroyView()
  }

  object SwishMenuLauncher {

    @JvmStatic
    fun show(activity: FragmentActivity) {
      if (subscription == null) {
        if (featureToggles == null) {
          // The permissions are looked up once and reused; a fragment's onViewCreated may replace
          // them later.
          featureToggles = activity.get<UserAuthorisationPermissions>()
        }

        // With Swish read access the profile is checked first; if it is not available the Swish screen opens instead.
        if (featureToggles?.hasPermission(Permission.SWISH_READ) == true) {
          subscription = i_2(activity.get<ModelProvider>().model) { ClearCachedRefRunnable().run() }
              .l(e_2<Boolean> { available ->
                if (available) {
                  // The callback may arrive after the activity has gone, so no UI starts on a
                  // finishing or destroyed activity.
                  if (!activity.isFinishing && !activity.isDestroyed) {
                    // Showing a DialogFragment after the state is saved throws
                    // IllegalStateException, so the menu is skipped silently instead.
                    if (!activity.supportFragmentManager.isStateSaved) {
                      ActivityUtils.hideKeyboard(NavigationViews.getNavigationCoordinator(activity))
                      SwishMenuFragment().show(activity.supportFragmentManager, "SwishMenu")
                    }
                  }
                } else {
                  if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.startActivity(
                        Intent(activity, FragmentType.SWISH_ACTIVITY.activityClass()))
                  }
                }
              }, e_2<Throwable> {
                SnackbarBuilder(NavigationViews.getNavigationCoordinator(activity), 0).apply {
                  useErrorStyle()
                  setMessage(UiToolkitResources.string.Swish_ProfileLoadError)
                  show()
                }
              })
        } else {
          if (!activity.isFinishing && !activity.isDestroyed) {
            if (!activity.supportFragmentManager.isStateSaved) {
              ActivityUtils.hideKeyboard(NavigationViews.getNavigationCoordinator(activity))
              SwishMenuFragment().show(activity.supportFragmentManager, "SwishMenu")
            }
          }
        }
      }
    }
  }

  companion object {
    @JvmField
    internal var subscription: g_2? = null
    private var featureToggles: UserAuthorisationPermissions? = null
  }
}
