/*
 * Fragment for the user id screen, paired with ShowUserIdPresenter in an MVP setup. onCreateView
 * inflates the layout, checks that every required child view exists and builds the binding.
 * onViewCreated uses the app variant type and the "show_user_id" argument to choose between the
 * user id, a promotion layout or an error layout, then refreshes the app bar. The binding is only
 * valid between onCreateView and onDestroyView. The orientation lock lasts as long as the view,
 * and the secure window flag lasts until onDestroy.
 */
package app.compose4

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.auth3.AuthMethodManager
import app.auth.token.AuthMethod
import app.compose4.ShowUserIdFragmentBinding as ShowUserIdBinding
import app.fragment.BaseMvpFragment
import app.ui.accessibility.setDigitSpeak
import app.ui.util.sendEventWithDefaults
import app.userid.ShowUserIdPresenter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.widget.BulletTextView
import nb.features.profiletab.R as ProfileTabResources
import nb.features.app_promotion.AppPromotionFragment
import nb.common.config.AppVariant
import org.koin.android.ext.android.get
import com.cydalia.ncc.R as NccResources

class ShowUserIdFragment : BaseMvpFragment<ShowUserIdView, ShowUserIdPresenter>(), ShowUserIdView {

    /**
     * Assigned only after all required views are found, and reset to null in onDestroyView.
     * Through the getter, any show method called outside that window throws IllegalStateException.
     */
    var bindingOrNull: ShowUserIdBinding? = null

    val binding: ShowUserIdBinding
        get() = bindingOrNull ?: throw IllegalStateException()

    override fun loadUserId() {
        appBarViewModel.refresh()
    }

    override fun showUserId(userId: String) {
        sendEventWithDefaults("/show-user-id")

        binding.loadedContainer.visibility = View.VISIBLE
        with(binding.copyableUserId) {
            text = userId
            setDigitSpeak()
        }
    }

    /**
     * The error layout hides the id box and the three bullet texts, shows only the error text and
     * sets a new title and image. The image keeps its side and bottom margins, and its top margin
     * becomes ncc_margin_xx_large.
     */
    override fun showError() {
        sendEventWithDefaults("/show-user-id-error")

        binding.loadedContainer.visibility = View.VISIBLE
        binding.userIdBox.visibility = View.GONE
        binding.infoBody.visibility = View.GONE
        binding.infoBody2.visibility = View.GONE
        binding.infoBody3.visibility = View.GONE
        binding.infoBody4.visibility = View.VISIBLE
        binding.infoTitle.text = getString(R.string.UserIDView_Error_Title)
        with(binding.image) {
            setBackgroundResource(ProfileTabResources.drawable.show_user_id_generic_error)
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val margin = resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_xx_large)
            params.setMargins(params.leftMargin, margin, params.rightMargin, params.bottomMargin)
            // Reassigning layoutParams makes the view request a new layout with the changed
            // margin.
            layoutParams = params
        }
    }

    /**
     * The promotion layout drops the id box and the third bullet, and reuses the first two bullets
     * and the title for promotion texts.
     */
    override fun showIdPromotion() {
        sendEventWithDefaults("/show-user-id-promote-example-id")

        showSupportLink()
        binding.loadedContainer.visibility = View.VISIBLE
        binding.userIdBox.visibility = View.GONE
        binding.infoBody3.visibility = View.GONE

        with(binding) {
            infoBody.text = getString(R.string.UserIDView_Promote_Bullet1)
            infoBody2.text = getString(R.string.UserIDView_Promote_Bullet2)
            infoTitle.text = getString(R.string.UserIDView_Promote_Title)
        }
    }

    override fun showAppPromotion(installed: Boolean) {
        binding.showUserIdAdBanner.visibility = View.VISIBLE
        // The banner fragment goes through childFragmentManager, so it lives inside this fragment.
        // Each call replaces any banner already in that container.
        FragmentTransactions.replaceFragmentWithAnimation(
            childFragmentManager,
            ProfileTabResources.id.show_user_id_ad_banner,
            AppPromotionFragment().also {
                it.arguments = Bundle().apply {
                    putString("app_package_name", "com.example.mobiletoken")
                    putBoolean("app_installed", installed)
                    putString("analytics_id", "show-user-id-open-store")
                }
            },
            enterAnimation = R.anim.bottom_to_up,
            exitAnimation = R.anim.up_to_bottom
        )
    }

    override fun showSupportLink() {
        binding.supportLink.apply {
            visibility = View.VISIBLE
            // setContent replaces whatever the ComposeView showed before, so repeated calls leave
            // a single link button.
            setContent {
                ExternalLinkButton { url ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appBarViewModel.apply {
            setSubtitle(requireContext().getString(R.string.UserIDView_UserIdTitle))
            showBackButton()
        }

        // ifEmpty turns an empty argument into null, so a missing argument and "" both take the
        // no-id paths. For example, "" becomes null and leads to showIdPromotion when the type is
        // 0, and to showError otherwise.
        val defaultCropping = arguments?.getString("show_user_id")?.ifEmpty { null }

        val userIdPresenter = presenter
        val appVariant = userIdPresenter.appVariant
        // Type 0 with an id shows the support link and the id. Type 0 without an id shows the
        // promotion, and the app banner when available. Any other type shows the id if present, or
        // otherwise the error layout.
        if (appVariant.getType() == 0) {
            userIdPresenter.getView().showSupportLink()
            if (defaultCropping != null) {
                userIdPresenter.getView().showUserId(defaultCropping)
            } else {
                userIdPresenter.getView().showIdPromotion()
                val authMethodManager = userIdPresenter.authMethodManager
                if (AuthMethodManager.isAppPromotionAvailable(appVariant)) {
                    // The banner is only added when AuthMethodManager allows app promotion for
                    // this variant; its installed flag reflects whether the
                    // CODE_APP_DK_NASA_NATIVE method's app is installed.
                    userIdPresenter.getView().showAppPromotion(
                        authMethodManager.isAppInstalled(AuthMethod.CODE_APP_DK_NASA_NATIVE)
                    )
                }
            }
        } else if (defaultCropping != null) {
            userIdPresenter.getView().showUserId(defaultCropping)
        } else {
            userIdPresenter.getView().showError()
        }
        // Every path ends here, so the app bar view model is refreshed whichever layout was
        // chosen.
        userIdPresenter.getView().loadUserId()

        // Registered with the view's lifecycle owner, so the callback goes away when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }

        get<AppVariant>()

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is cleared
        // in onDestroy rather than onDestroyView, so it stays set while the view is recreated.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The orientation is locked before inflation and released in onDestroyView, so it matches
        // the lifetime of the view.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val view = inflater.inflate(ProfileTabResources.layout.show_user_id_fragment, container, false)
        // Looks up every required child view; the id of the first missing one is reported below
        var missingId = ProfileTabResources.id.show_user_id_ad_banner
        // Because run is inline, the null checks return from run and leave missingId naming the
        // failed view. The guideline lookups have no check, so a missing guideline does not stop
        // the run. The info body layout and the space are required but not kept in the binding.
        run {
            val adBanner = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            ViewBindings.findChildViewById<Guideline>(view, ProfileTabResources.id.show_user_id_guideline1)
            ViewBindings.findChildViewById<Guideline>(view, ProfileTabResources.id.show_user_id_guideline2)
            missingId = ProfileTabResources.id.show_user_id_image
            val image = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_info_body_layout
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_info_body_text1
            val infoBody = ViewBindings.findChildViewById<BulletTextView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_info_body_text2
            val infoBody2 = ViewBindings.findChildViewById<BulletTextView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_info_body_text3
            val infoBody3 = ViewBindings.findChildViewById<BulletTextView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_info_error_text
            val infoBody4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_info_title_text
            val infoTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_layout
            val loadedContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            // The inflated root must be a NestedScrollView, or this cast throws
            // ClassCastException.
            val root = view as NestedScrollView
            missingId = ProfileTabResources.id.show_user_id_space
            ViewBindings.findChildViewById<Space>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_support_link
            val supportLink = ViewBindings.findChildViewById<ComposeView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_text
            val copyableUserId = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = ProfileTabResources.id.show_user_id_text_box
            val userIdBox = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            bindingOrNull = ShowUserIdBinding(
                root, adBanner, image, infoBody, infoBody2, infoBody3,
                infoBody4, infoTitle, loadedContainer, supportLink, copyableUserId, userIdBox
            )
            // This non-local return leaves onCreateView, so the code after the run block only
            // executes when a lookup failed.
            return binding.root
        }
        // getResourceName turns the stored numeric id into a readable name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view's references; any later binding access
        // throws.
        bindingOrNull = null
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroyView()
    }

    override fun onDestroy() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
        // This runs after super.onDestroy, on the navigation host the base fragment supplies.
        getNavigationHost().clearLastFragmentSelectedTimestamp()
    }

    override fun createPresenter(): ShowUserIdPresenter {
        // Both dependencies come from Koin, so they must be registered before the presenter is
        // created.
        val variant: AppVariant = get()
        val authUtils: AuthMethodManager = get()
        return ShowUserIdPresenter(authUtils, variant)
    }

}
