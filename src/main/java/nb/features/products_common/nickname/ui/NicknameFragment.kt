package nb.features.products_common.nickname.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccInputField
import app.bindings2.NicknameBinding
import edgetoedge.applyFragmentEdgeToEdge
import edgetoedge.setupEdgeToEdge
import app.common.features.FeatureFlags
import keyboard.EditorActionListener
import faq.model.common.uitoolkit.R
import nb.features.products_common.R as ProductsCommonResources
import app.nickname2.NicknameViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.analytics2.ScreenInfo
import app.ui6.SimpleTextWatcher
import app.nickname.ProductDataSource
import app.nickname2.NicknameViewModelFactory
import androidx.core.view.WindowInsetsCompat
import app.ui.util.ErrorMessages
import com.cydalia.ncc.SnackbarBuilder
import resource.ErrorState
import resource.ResultHolder

/**
 * Screen for editing a product nickname. Analytics reads the "product_id" argument as the screen
 * url, and it may be null when no arguments are set.
 */
internal class NicknameFragment : Fragment(), ScreenInfo
{
    // Non-null only between onCreateView and onDestroyView.
    private var _binding: NicknameBinding? = null

    private val featureFlags = get<FeatureFlags>()

    val presenter: AppBarViewModel by activityViewModel()

    val viewModel: NicknameViewModel by viewModels {

        NicknameViewModelFactory(get<ProductDataSource>(), this, arguments ?: throw IllegalArgumentException("missing arguments"))
    }

    // Attached only while resumed, so the setText in onViewCreated runs before it and never
    // triggers it.
    private val textWatcher = object : SimpleTextWatcher()
    {
        override fun onTextChanged (
            text:        CharSequence?,
            start:       Int,
            lengthBefore: Int,
            lengthAfter:  Int,
        ) {
            // Any edit clears the progress flag before the confirm state is worked out again.
            viewModel.progress.value = 0

            val binding = binding

            // Only enable confirm button if the nickname is different from what we have
            // in our current state.

            binding.confirm.isEnabled =
                viewModel.nickname != binding.nicknameField.textString
        }
    }

    override fun getCategory(): String = "/finances/edit-nickname"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = arguments?.getString("product_id")

    // Throws IllegalStateException if used before onCreateView or after onDestroyView.
    val binding: NicknameBinding
        get() = _binding ?: throw IllegalStateException ()

    override fun onCreateView (
        inflater:  LayoutInflater,
        container: ViewGroup?,
        state:     Bundle?,
    ): View
    {
        // Setup view binding.

        val layout = inflater.inflate(
            ProductsCommonResources.layout.nickname_fragment, container, false)

        // Each required view is looked up by ID. A missing one throws NullPointerException naming
        // that resource.
        _binding = NicknameBinding (
            root = layout as LinearLayout,

            confirm = ViewBindings.findChildViewById<NccButton> (layout, ProductsCommonResources.id.confirm)
                ?: throw NullPointerException (
                    "Missing required view with ID: ${layout.resources.getResourceName(ProductsCommonResources.id.confirm)}"
                ),

            nicknameField = ViewBindings.findChildViewById<NccInputField> (layout, ProductsCommonResources.id.nickname)
                ?: throw NullPointerException (
                    "Missing required view with ID: ${layout.resources.getResourceName(ProductsCommonResources.id.nickname)}"
                ),
        )

        // Setup input field.

        val binding = binding

        binding.nicknameField.apply {

            // Limit the length of the nickname and show a character counter.

            setFilters(arrayOf (InputFilter.LengthFilter(50)))

            // The counter maximum matches the 50-character length filter, so the count can never
            // go past its limit.
            setCounterEnabled(true)
            setMaxCounterLength(50)

            // Show a "Done" action on the keyboard.

            setImeOptions(EditorInfo.IME_ACTION_DONE)

            // Use a fullscreen editor.

            setFullscreenEditor(true)

            setOnEditorActionListener(EditorActionListener())
        }

        // Setup confirm button.

        binding.confirm.setOnClickListener {

            // Update if input is not the same as what we already have.

            when (viewModel.nickname) {

                // A null nickname means none exists yet, so it is created rather than updated.
                null -> viewModel.createNickname (
                    name = binding.nicknameField.textString
                )

                // Unchanged text sends no request.
                binding.nicknameField.textString -> Unit

                else -> viewModel.updateNickname (
                    name = binding.nicknameField.textString
                )
            }
        }

        // Add edge to edge support.

        layout.setupEdgeToEdge(featureFlags) { view, insets, padding ->

            // Apply insets as padding.

            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(padding.left + bars.left, padding.top + bars.top, padding.right + bars.right, padding.bottom + bars.bottom)
            true
        }

        return binding.root
    }

    override fun onViewCreated (view: View, savedInstanceState: Bundle?)
    {
        // Setup presenter.

        presenter.showActionsSecondary()

        presenter.clearFlagState()
        presenter.setSubtitleIds(R.string.G_EditNickname, 0)

        presenter.showCloseButton()

        // Add edge to edge support.

        applyFragmentEdgeToEdge(featureFlags)

        // Update input field.

        if (savedInstanceState == null)
        {
            // Only on first creation, so text restored after recreation is not overwritten by the
            // stored nickname.
            binding.nicknameField.setText(viewModel.nickname)
        }

        // Only enable confirm button if the nickname is different from what we have
        // in our current state.

        binding.confirm.isEnabled =
            viewModel.nickname != binding.nicknameField.textString

        // Observe progress.

        viewModel.progress.observe(viewLifecycleOwner, ::setProgress)

        // Observe result.

        viewModel.result.observe(viewLifecycleOwner) {

            // On success, an event with the product id is logged and the screen goes back. On
            // failure, the error is shown as an ErrorResponse.
            when (it)
            {
                is ResultHolder ->
                {
                    // Set analytics.

                    view.saveAnalyticsEvent (
                        AnalyticsFlag.FlagName.EDIT_NICKNAME,
                        AnalyticsFlag.EVENT_DONE,
                        productId = arguments?.getString("product_id"),
                    )

                    // Go back.

                    safeBack()
                }

                is ErrorState -> view.showErrorResponse(it.error)
            }
        }
    }

    // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
    // destroyed.
    override fun onCreate (state: Bundle?)
    {
        super.onCreate (state)

        // Override back button function.

        requireActivity().onBackPressedDispatcher.addCallback (
            owner          = this,
            onBackPressed  = { back () },
        )
    }

    override fun onStart()
    {
        super.onStart ()

        // Show keyboard.

        binding.nicknameField.apply {
            // Focus is requested now and again after 200 ms, in case the first request does not
            // show the keyboard.
            requestInputFocus()

            // Request the focus again after a short delay.

            postDelayed (
                delayInMillis = 200,
                action        = { requestInputFocus() },
            )
        }
    }

    override fun onResume()
    {
        super.onResume ()

        // Paired with the removal in onPause, so edits only react while the screen is resumed.
        binding.nicknameField.addTextWatcher(textWatcher)
    }

    override fun onPause()
    {
        super.onPause ()

        binding.nicknameField.removeTextWatcher(textWatcher)
    }

    override fun onDestroyView()
    {
        super.onDestroyView ()

        // Releases the views so the fragment does not hold them after its view is destroyed.
        _binding = null
    }

    /** A validation error arrives as a string resource id; 0 clears it. */
    private fun setProgress(errorRes: Int?)
    {
        if (errorRes != null && errorRes != 0) binding.nicknameField.setError(errorRes)
        else binding.nicknameField.clearError()
    }

    /** Shows the failure of a save as a snackbar with the localized text of its error code. */
    private fun View.showErrorResponse(error: String?)
    {
        SnackbarBuilder(this, 0).apply {
            text = ErrorMessages.getLocalizedError(R.string.error_default, requireContext(), error)
            show()
        }
    }

    /** Leaves the screen, unless the fragment is no longer attached. */
    private fun safeBack()
    {
        if (isAdded) back()
    }

    /** Pops this screen, or closes its activity when it is the last one. */
    private fun back()
    {
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
        else requireActivity().finish()
    }
}
