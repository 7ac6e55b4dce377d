/*
 * A bottom sheet login menu whose optional items are switched on from the injected app variant's
 * brandId and segment, a fragment argument and one feature flag. onCreate sets the sheet's theme,
 * onCreateDialog styles the dialog, and onCreateView sends a "/login/menu" event, inflates the
 * layout, reveals the items whose conditions hold and gives each a click listener that receives
 * this fragment. Only the help item is wired with no condition.
 */
package nb.features.authentication.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cydalia.ncc.NccSingleTextItem
import app.common.features.FeatureFlags
import app.ui.padding2.applyDialogEdgeToEdge
import app.quickactions4.BottomSheetShowListener
import app.ui5.ResultIgnoringCallback
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.authentication.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.util.EventUtils
import app.listeners2.DispatchingClickListener
import app.ui.listeners2.ContextClickListener
import app.ui.listeners2.MultiActionClickListener
import app.ui.listeners2.MultiTargetClickListener
import app.ui2.ActionClickListener
import app.ui2.ClickHandler

class LoginMenuFragment : BottomSheetDialogFragment() {
  /**
   * Both are lazy Koin injections, resolved on the first .value read; in this class those reads
   * happen in onCreateView.
   */
  val variantConfig: Lazy<AppVariant> = inject()
  val featureToggles: Lazy<FeatureFlags> = inject()

  val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultIgnoringCallback())

  /**
   * The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. Feature flags are
   * fetched here with get() rather than through the lazy featureToggles property.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    super.onCreateDialog(savedInstanceState).apply {
      (this as BottomSheetDialog).applyDialogEdgeToEdge(
        get<FeatureFlags>()
      )
      setOnShowListener(BottomSheetShowListener())
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // DialogFragment only applies a style set before its dialog is built, and onCreate runs before
    // onCreateDialog; 0 is STYLE_NORMAL, so only the theme changes.
    setStyle(0, UiToolkitR.style.BottomSheetDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    EventUtils.sendEventWithDefaults(
      this, "/login/menu"
    )
    val view = inflater.inflate(R.layout.login_menu_fragment, container, false)
    // Only brand 0 gets the currency calculator item.
    if (variantConfig.value.brandId == 0) {
      val miriZo = view.findViewById<View>(R.id.menu_currency_calculator)
      miriZo.setVisibility(View.VISIBLE)
      miriZo.setOnClickListener(MultiActionClickListener(5, this))
    }
    // Shown only when the caller passes demo_login_shown as true; a missing argument hides it.
    // Tapping it hands demo mode to the parent and closes the sheet.
    if (arguments?.getBoolean("demo_login_shown") == true) {
      val demoItem = view.findViewById<View>(R.id.menu_demo)
      demoItem.setVisibility(View.VISIBLE)
      demoItem.setOnClickListener(MultiTargetClickListener(6, this))
    }
    // Unlike the items below, this one's visibility is left as the layout sets it.
    val helpItem = view.findViewById<NccSingleTextItem>(R.id.menu_help)
    helpItem.setOnClickListener(ContextClickListener(this, 3))
    // With a brand other than 1 and login type 0, this item and the TelriTra help item are both
    // shown.
    if (variantConfig.value.segment == 1 || variantConfig.value.brandId != 1) {
      val loginHelpItem = view.findViewById<View>(R.id.menu_login_help)
      loginHelpItem.setVisibility(View.VISIBLE)
      loginHelpItem.setOnClickListener(DispatchingClickListener(DispatchingClickListener.TYPE_LOGIN_MENU, this))
    }
    if (variantConfig.value.brandId != 1 && variantConfig.value.segment == 0) {
      val telritraLoginHelpItem = view.findViewById<View>(R.id.menu_login_telritra_help)
      telritraLoginHelpItem.setVisibility(View.VISIBLE)
      telritraLoginHelpItem.setOnClickListener(ClickHandler(3, this))
    }
    // Reading featureToggles.value here is what resolves the lazy injection.
    if (featureToggles.value.isEnabled(FeatureFlag.SAFE_MOBILE_BANKING)) {
      val safeMobileBankingItem =
        view.findViewById<NccSingleTextItem>(R.id.menu_safe_mobile_banking)
      safeMobileBankingItem.setVisibility(View.VISIBLE)
      safeMobileBankingItem.setOnClickListener(ActionClickListener(2, this))
    }
    // No reference to the inflated view is kept, so the listeners set above are its only link back
    // to this fragment.
    return view
  }
}
