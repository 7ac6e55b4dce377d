/*
 * Lists the authentication methods of a chosen provider and reports the user's pick to the host.
 * onAttach requires the host context to implement the listener interface. onCreateView binds the
 * help text and the container for the selections. onViewCreated reads a display name, an access
 * type and two lists of string pairs from the arguments, sends an analytics event, and adds one
 * row per pair. In each pair, the second element chooses the row's label and icon, and the first
 * element is what a click reports.
 */
package nb.features.tink_common.provider.view

import analytics.AnalyticsKey
import app.analytics2.CustomData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.appbar.AppBarViewModel
import app.summary.CredentialsType as AuthenticationMethod
import bindings.TinkAuthenticationTypeFragmentBinding
import com.cydalia.ncc.NccSingleTextItem
import app.ui.padding2.EdgeToEdge
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import nb.features.tink_common.R as TinkR
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import provider.InstitutionType
import provider.ProviderType
import app.lambdas.PaddingInsetsListener
import app.ui.util.EventUtils
import app.ui6.DebouncedClickListener
import app.utils.matchesNameFilter
class AuthenticationTypeFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the requireNotNull reads throw outside
     * that window.
     */
    private var binding: TinkAuthenticationTypeFragmentBinding? = null
    private var listener: OnAuthenticationTypeSelectedListener? = null
    internal var displayName: String? = null
    internal var accessType: ProviderType? = null

    /** The attached listener; throws when the fragment is not attached to one. */
    internal val onAuthenticationTypeSelectedListener: OnAuthenticationTypeSelectedListener
        get() = requireNotNull(listener)
    private val viewModel: AppBarViewModel by activityViewModel()
    private val config: AppVariant = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.apply {
            clearFlagState()
            showBackButton()
            setSubtitleIds(R.string.PFM_HH_AuthMethod_PageTitle, 0)
        }

        val view = requireNotNull(binding).root
        EdgeToEdge.setupEdgeToEdge(view, get(), PaddingInsetsListener(0))

        arguments?.let { args ->
            displayName = args.getString("extra_tink_display_name")
            // From TIRAMISU on, the typed getSerializable is used; before that, the untyped call
            // with a safe cast, so a value of another type gives null.
            accessType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getSerializable("extra_tink_access_type", ProviderType::class.java) else args.getSerializable("extra_tink_access_type") as? ProviderType

            EventUtils.sendEventWithDefaults(
                    this,
                    "/tink/select-authentication-method",
                    CustomData()
                            .apply { putString(AnalyticsKey.WA_TINK_BANK.getName(), "$displayName - $accessType") },
            )
            // Set the info text
            displayName?.let { name ->
                requireNotNull(binding).tinkAuthenticationHelp.text = getString(R.string.PFM_HH_AuthMethod_InfoText, name)
            }

            // Add authentication types as selections
            @Suppress("UNCHECKED_CAST")
            val authenticationTypes =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getSerializable("extra_tink_authentication_types", ArrayList::class.java) else args.getSerializable("extra_tink_authentication_types") as? ArrayList<*>) as ArrayList<Pair<String, String>>?
            @Suppress("UNCHECKED_CAST")
            val credentialTypes =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getSerializable("extra_tink_credential_types", ArrayList::class.java) else args.getSerializable("extra_tink_credential_types") as? ArrayList<*>) as ArrayList<Pair<String, String>>?

            authenticationTypes?.forEach { addAuthenticationItem(it) }
            // Authentication types come first, then credential types, each in list order; a pair
            // present in both lists gives two rows.
            credentialTypes?.forEach { addAuthenticationItem(it) }
        }
    }

    /**
     * The first matching filter on the pair's second element decides the row:
     * DECOUPLED/MOBILE_BANKID, then EMBEDDED/PASSWORD, then REDIRECT/THIRD_PARTY_APP. Anything
     * else gets the keyfob text with the other-providers icon. Every branch ends with a debounced
     * click that reports the pair.
     */
    fun addAuthenticationItem(item: Pair<String, String>) {
        val v = NccSingleTextItem(
            requireContext(),
            R.id.ui_generic_selection
        )

        v.setAirySpacing(true)


        if (item.second.matchesNameFilter(InstitutionType.DECOUPLED, AuthenticationMethod.MOBILE_BANKID)) {
            v.setPrimaryText(getString(R.string.PFM_HH_AuthType_MOBILE_BANKID))
            // The app variant decides the BankID icon and whether its tint is cleared
            var (resource, clearTint) = if (config.getMarket() == 2) {
                // Only a market value of exactly 2 takes this icon and clears the tint; every
                // other value keeps the tint on ic_tink_bank_id.
                TinkR.drawable.ic_tink_bank_id_no to true
            } else {
                TinkR.drawable.ic_tink_bank_id to false
            }
            v.setIconItem(resource)
            if (clearTint) {
                v.clearIconTint()
            }
            // The second listener replaces the first one
            v.setOnClickListener(DebouncedClickListener { onAuthenticationTypeSelected(item) })
            v.setOnClickListener(DebouncedClickListener { onAuthenticationTypeSelected(item) })
        } else {
            if (item.second.matchesNameFilter(InstitutionType.EMBEDDED, AuthenticationMethod.PASSWORD)) {
                v.setPrimaryText(getString(R.string.PFM_HH_AuthType_PASSWORD))

                v.setIconItem(TinkR.drawable.ic_tink_personal_code)
            } else if (item.second.matchesNameFilter(InstitutionType.REDIRECT, AuthenticationMethod.THIRD_PARTY_APP)) {
                v.setPrimaryText(getString(R.string.PFM_HH_AuthType_THIRD_PARTY_APP))
                v.setIconItem(TinkR.drawable.ic_tink_other_identity_providers)
            } else {
                v.setPrimaryText(getString(TinkR.string.tink_authentication_keyfob))
                v.setIconItem(TinkR.drawable.ic_tink_other_identity_providers)
            }
            v.setOnClickListener(DebouncedClickListener { onAuthenticationTypeSelected(item) })
        }

        // Rows are appended, so the on-screen order follows the order of the calls.
        requireNotNull(binding).tinkAuthenticationSelections.addView(v as View)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here fails the attach, so after a successful attach the listener is non-null.
        listener = if (context is OnAuthenticationTypeSelectedListener) {
            context
        } else {
            throw ClassCastException(
                    "$context must implement OnAuthenticationTypeSelectedListener")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(TinkR.layout.tink_authentication_type_fragment, container, false)
        // id always holds the view currently being looked up, so the exception below names the
        // first missing child.
        var id = TinkR.id.tink_authentication_help
        val help = ViewBindings.findChildViewById<TextView>(view, id)
        if (help != null) {
            id = TinkR.id.tink_authentication_selections
            val selections = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (selections != null) {
                // The layout root must be a ScrollView; any other root throws ClassCastException
                // here.
                val root = view as ScrollView
                this.binding = TinkAuthenticationTypeFragmentBinding(root, help, selections)
                return root
            }
        }
        // For example, if the help text is found but the selections container is not, id is
        // tink_authentication_selections and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Releases the views; displayName is reset, and the next onViewCreated reads it again from
        // the arguments.
        binding = null
        displayName = null
        super.onDestroyView()
    }

    /**
     * Passes on only the first element of the pair, and does nothing while no listener is set.
     */
    private fun onAuthenticationTypeSelected(item: Pair<String, String>) = listener?.onAuthenticationTypeSelected(item.first)

    interface OnAuthenticationTypeSelectedListener {
        fun onAuthenticationTypeSelected(provider: String)
    }
}
