/*
 * Shows a BridgeView for one SessionToken page, read from the "page" argument and defaulting to
 * SessionToken.overview(). retainInstance keeps this object across configuration changes, so the
 * bridgeView field survives and onCreateView reuses the view, setting its listener again each
 * time. onDestroyView only removes the listener, and onDestroy also drops the view. Before and
 * after the view attaches, the top system bar inset and the dark-theme flag are pushed into the
 * page view model's service. Bridge callbacks either go back or replace this fragment with one for
 * the next page.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package nb.features.cytezo.view

import app.analytics2.ScreenInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import app.fintech.bridge.ErrorType
import app.fintech.bridge.SessionToken
import com.cytezo.fintechbridge.BridgeView
import app.ui.util.isDarkTheme
import edgetoedge.setupEdgeToEdge
import app.common.features.FeatureFlags
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.SafeAreaInsets
import identity.getSystemBarInsets
import app.viewmodel.ServiceViewModel

class CytezoFragment : Fragment(), ScreenInfo {
    private val cytezoViewModel: AppBarViewModel by activityViewModel()
    private val pageViewModel: ServiceViewModel by viewModel()
    private var bridgeView: BridgeView? = null

    /**
     * Built from the id of getPage(), so a fragment with no arguments reports the id of
     * SessionToken.overview().
     */
    override fun getCategory(): String = "/insights/cytezo/${getPage().id}"

    fun getPage(): SessionToken {
        val args = arguments
        val page = if (args != null) {
            // The typed getSerializable overload exists only from API 33. Older versions use the
            // untyped call with a safe cast, so a value of another type becomes null and falls
            // back to overview().
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("page", SessionToken::class.java)
            } else {
                args.getSerializable("page") as? SessionToken
            }
        } else {
            null
        }
        return page ?: SessionToken.overview()
    }

    override fun getText2(): CharSequence? {
        return null
    }

    override fun getUrl(): String? {
        return null
    }

    /**
     * One-shot listener that applies the inset and theme state once the reused or new bridge view
     * first reaches a window. The inset comes from the fragment's root view, with left, right and
     * bottom set to 0.
     */
    class AttachListener(
        private val view: BridgeView,
        private val fragment: CytezoFragment,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Removing itself first keeps a later re-attach of the same view from applying the
            // state again through this listener.
            view.removeOnAttachStateChangeListener(this)
            fragment.pageViewModel.service.applyState(
                fragment.view.getSystemBarInsets()?.let { SafeAreaInsets(0, it.top, 0, 0) },
                fragment.requireContext().resources.isDarkTheme(),
            )
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The AppBarViewModel is scoped to the activity, so clearing and hiding its actions here
        // affects the shared app bar.
        cytezoViewModel.clearFlagState()
        cytezoViewModel.hideActions()
        view.setupEdgeToEdge(getKoinScope().get<FeatureFlags>()) { _, _, _ -> false }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeping the instance is what lets bridgeView outlive the view and be reused by
        // onCreateView.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The new view is not attached yet, so the first pass uses the container's insets.
        pageViewModel.service.applyState(
            container.getSystemBarInsets()?.let { SafeAreaInsets(0, it.top, 0, 0) },
            requireContext().resources.isDarkTheme(),
        )

        // Reuses the bridge view kept from an earlier view of this fragment
        val pageView = bridgeView ?: BridgeView(requireContext(), getPage())
        // An already attached view will not fire onViewAttachedToWindow again, so its state is
        // applied now. Otherwise AttachListener applies it on attach.
        if (pageView.isAttachedToWindow) {
            pageViewModel.service.applyState(
                pageView.getSystemBarInsets()?.let { SafeAreaInsets(0, it.top, 0, 0) },
                requireContext().resources.isDarkTheme(),
            )
        } else {
            pageView.addOnAttachStateChangeListener(
                AttachListener(
                    view = pageView,
                    fragment = this,
                )
            )
        }
        // Set on every onCreateView because onDestroyView clears the listener from the kept view.
        pageView.setListener(object : BridgeView.BridgeListener() {
            override fun onReady() {
                // With no back-stack entry there is nothing to pop, so the whole activity is
                // closed.
                if (parentFragmentManager.backStackEntryCount == 0) {
                    activity?.finish()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }

            override fun onNavigate(finalPage: SessionToken) {
                val fragmentManager = parentFragmentManager
                val fragment = CytezoFragment()
                val bundle = Bundle()
                // Uses the same "page" key that getPage reads.
                bundle.putSerializable("page", finalPage)
                fragment.arguments = bundle
                fragmentManager.replaceFragmentAndCommit(fragment)
            }

            override fun onError(errorType: ErrorType) {
            }

            override fun onTitle(title: String) {
            }
        })

        bridgeView = pageView
        return pageView
    }

    override fun onDestroy() {
        super.onDestroy()
        bridgeView?.setListener(null)
        bridgeView = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bridgeView?.setListener(null)
    }
}
