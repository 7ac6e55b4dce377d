/*
 * Collapsing top header that shows a logo and a welcome text taken from remote config. The
 * constructor inflates the layout and binds its four required child views. It then parses the
 * HOMESCREEN_WELCOME_TEXT JSON and, if a text exists for the variant's language, stores it in the
 * view model's string LiveData. Attaching to the window subscribes to that LiveData, which writes
 * the text into the view, and detaching unsubscribes. Collapse progress fades the text and logo
 * out.
 */
package app.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.coroutines.RemoteConfigViewModel
import app.home.content.RemoteWelcomeText
import app.home.ui2.WelcomeHeaderBinding
import app.remoteconfig.RemoteConfigKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cydalia.ncc.NccTopHeaderContainer
import nb.features.home.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WelcomeHeaderView : NccTopHeaderContainer, KoinComponent {

    private val binding: WelcomeHeaderBinding
    private val viewModel: RemoteConfigViewModel by inject()
    /**
     * Kept in a field so the same instance can be removed in onDetachedFromWindow.
     */
    private val welcomeTextObserver = Observer<String> { welcomeText ->
        setWelcomeText(welcomeText)
    }

    constructor(context: Context) : super(context) {
        // Inflated without attaching, so the returned view is the layout root itself, which is
        // then added as this container's child.
        val root = LayoutInflater.from(context).inflate(
            R.layout.overview_thc_overlap,
            this,
            false
        ).apply {
            addView(this)
        }

        binding = run {
            // id holds the ID currently being looked up, so the exception below names the first
            // missing view.
            var id = R.id.buffer
            val buffer = ViewBindings.findChildViewById<View>(root, id)
            if (buffer != null) {
                id = R.id.navbar_logo
                val navbarLogo = ViewBindings.findChildViewById<ImageView>(root, id)
                if (navbarLogo != null) {
                    id = R.id.overlap
                    val overlap = ViewBindings.findChildViewById<View>(root, id)
                    if (overlap != null) {
                        id = R.id.welcome_text
                        val welcomeText = ViewBindings.findChildViewById<TextView>(root, id)
                        if (welcomeText != null) {
                            return@run WelcomeHeaderBinding(
                                buffer,
                                overlap,
                                navbarLogo,
                                welcomeText,
                                root as ConstraintLayout
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        preferredHeight = 1
        collapsing = true

        with(viewModel) {
            val key = RemoteConfigKey.HOMESCREEN_WELCOME_TEXT
            // A null or empty value leaves the text unset. So does JSON that fails to parse, since
            // runCatching absorbs the error.
            if (remoteConfig.getKey(key) != null) {
                val json = remoteConfig.getKey(key)
                if (json.isNotEmpty()) {
                    runCatching {
                        val remoteText = Gson().fromJson(json, TypeToken.get(RemoteWelcomeText::class.java))
                        // Picks the welcome text configured for the current app variant
                        val welcomeText = when {
                            // Branches are tried in order. A matching language with an empty text
                            // finds no later match and yields null.
                            variant.language == 2 && remoteText.fi.isNotEmpty() ->
                                remoteText.fi
                            variant.language == 0 && remoteText.da.isNotEmpty() ->
                                remoteText.da
                            variant.language == 4 && remoteText.sv.isNotEmpty() ->
                                remoteText.sv
                            variant.language == 3 && remoteText.nb.isNotEmpty() ->
                                remoteText.nb
                            (variant.language == 1 || variant.language == 6)
                                    && remoteText.en.isNotEmpty() ->
                                remoteText.en
                            else -> null
                        }
                        if (welcomeText != null) {
                            // The value is set before any observer exists. LiveData hands this
                            // latest value to the observer added on attach, so the text still
                            // appears.
                            stringLiveData.setValue(welcomeText)
                        }
                    }.onFailure {
                        it.toString()
                    }
                }
            }
        }
    }

    private fun setWelcomeText(welcomeText: String) {
        binding.welcomeText.text = welcomeText
    }

    override fun applyCollapseProgress(progress: Float) {
        super.applyCollapseProgress(progress)

        // For example, progress 0.25 gives alpha 0.75, and full collapse at 1 makes the text and
        // logo invisible.
        val headerTextAlpha = (1 - progress)
        binding.welcomeText.alpha = headerTextAlpha
        binding.navbarLogo.alpha = headerTextAlpha
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so it must be paired with the removal in
        // onDetachedFromWindow, or the view model keeps this view referenced.
        viewModel.stringLiveData.observeForever(welcomeTextObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        with(viewModel) {
            stringLiveData.removeObserver(welcomeTextObserver)
        }
    }
}
