/*
 * Shows the top FAQ categories passed in as fragment arguments, together with a support chat
 * widget, under app bar state held by an activity-scoped view model. onCreateView inflates and
 * binds the views, sets up a grid whose column count follows orientation, and attaches the lazily
 * created adapter. onViewCreated then configures the app bar and fills the adapter from the
 * arguments. The binding exists only between onCreateView and onDestroyView, and requireBinding
 * throws outside that window.
 */
package app.cydalia.internal

import app.actions.CommonActionRunner
import app.analytics2.ScreenInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appbar.AppBarViewModel
import androidx.viewbinding.ViewBindings as ViewLookup
import app.insights.uncategorized.DialogActionDispatcher
import com.cydalia.ncc.NccHeader
import app.support.faq2.FaqTopCategoriesBinding
import fragment.BaseFragment
import adapter.ItemAdapter
import faq.model.common.uitoolkit.R
import nb.features.support.R as AppResources
import nb.features.support.view.SupportChat
import scopes.KoinScopes
import viewmodel.ViewModelResolver

class FaqTopCategoriesFragment : BaseFragment(), ScreenInfo {
    /**
     * This is null whenever no view exists: it is set in onCreateView and cleared in
     * onDestroyView.
     */
    var binding: FaqTopCategoriesBinding? = null

    @Suppress("UNCHECKED_CAST")
    val adapter: ItemAdapter by lazy(CommonActionRunner(3, this) as () -> ItemAdapter)

    // Shared view model scoped to the hosting activity
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolving against the activity's viewModelStore gives the same AppBarViewModel that
        // other fragments of that activity get. Because of LazyThreadSafetyMode.NONE, the first
        // access must happen on a single thread, and it throws if the fragment is not yet
        // attached.
        val activity = requireActivity()
        ViewModelResolver.resolveViewModel(
            AppBarViewModel::class,
            activity.viewModelStore,
            activity.defaultViewModelCreationExtras,
            null,
            KoinScopes.getScope(this),
            null
        ) as AppBarViewModel
    }

    /**
     * The screen category is the same path that the chat widget is told it was started from.
     */
    override fun getCategory(): String = "/customer-support/faq-top-categories"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null

    override fun onViewCreated(p: android.view.View, listener: android.os.Bundle?) {
        val self = viewModel
        // App bar state is reset before this screen sets its back button and subtitle, so settings
        // left by another screen of the same activity are cleared.
        self.clearFlagState()
        self.showBackButton()
        val id = R.string.MySupport_Faq_MainCategoriesTitle
        val value = getString(id)
        self.setSubtitle(value)
        val obj6 = arguments
        val obj7: ArrayList<*>?
        if (obj6 != null) {
            // From API 33 the list is read through FaqCategoryArgs, while older versions read the
            // "extra_faq_top_categories" list directly.
            if (Build.VERSION.SDK_INT >= 33) {
                obj7 = FaqCategoryArgs.getTopCategories(obj6)
            } else {
                obj7 = obj6.getParcelableArrayList<Parcelable>("extra_faq_top_categories")
            }
        } else {
            obj7 = null
        }
        // Missing arguments or a missing list stop the screen with RuntimeException instead of
        // showing an empty grid.
        if (obj7 == null) {
            throw RuntimeException("missing argument")
        }
        adapter.setItems(obj7)
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View? {
        val view = inflater.inflate(AppResources.layout.support_faq_top_categories_fragment, container, false)
        val i2 = AppResources.id.faq_top_categories_chat
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // with "Missing required view with ID: " followed by that id's resource name.
        val nccChatWidget = ViewLookup.findChildViewById(view, i2) as SupportChat?
        if (nccChatWidget == null) {
            val str4 = "Missing required view with ID: "
            val resourceName = view.getResources().getResourceName(i2)
            val exception = NullPointerException(str4.plus(resourceName))
            throw exception
        }
        val i3 = AppResources.id.faq_top_categories_chat_title
        val findViewById = ViewLookup.findChildViewById(view, i3) as NccHeader?
        if (findViewById == null) {
            val str6 = "Missing required view with ID: "
            val resourceName2 = view.getResources().getResourceName(i3)
            val exception2 = NullPointerException(str6.plus(resourceName2))
            throw exception2
        }
        val i4 = AppResources.id.faq_top_categories_list
        val findViewById2 = ViewLookup.findChildViewById(view, i4) as RecyclerView?
        if (findViewById2 == null) {
            val str2 = "Missing required view with ID: "
            val resourceName3 = view.getResources().getResourceName(i4)
            val exception3 = NullPointerException(str2.plus(resourceName3))
            throw exception3
        }
        // The root view is cast to NestedScrollView, so the layout's root must be of that type.
        binding = FaqTopCategoriesBinding((view as NestedScrollView), nccChatWidget, findViewById, findViewById2)
        val obj6 = requireBinding().faqTopCategoriesList
        var spanCount: Int
        // ORIENTATION_PORTRAIT (1) gives one column, and any other orientation gives two.
        if (obj6.getResources().getConfiguration().orientation == 1) {
            spanCount = 1
        } else {
            spanCount = 2
        }
        val context = obj6.getContext()
        obj6.setLayoutManager(GridLayoutManager(context, spanCount))
        obj6.setAdapter(adapter)
        val binding2 = requireBinding().faqTopCategoriesChat
        binding2.setChatStartedFrom("/customer-support/faq-top-categories")
        val chatVisibilityHandler = DialogActionDispatcher(1, this)
        // Chat visibility changes are forwarded to DialogActionDispatcher(1, this), which holds a
        // reference to this fragment.
        binding2.visibilityChangedCallback = { visible -> chatVisibilityHandler(visible) }
        return requireBinding().root
    }

    fun requireBinding(): FaqTopCategoriesBinding {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        val msg = "Required value was null."
        val exception = IllegalArgumentException(msg)
        throw exception
    }

    override fun onDestroyView() {
        // Items are cleared before the binding is dropped, because the adapter instance survives
        // while the view does not.
        adapter.clear()
        this.binding = null
        // Fragment's own onDestroyView sets the super-call flag that the lifecycle check after
        // this callback needs.
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The chat widget is reset every time the screen resumes, not only the first time it is
        // shown.
        requireBinding().faqTopCategoriesChat.resetChat()
    }
}
