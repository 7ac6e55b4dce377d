/*
 * Builds a card of tappable account rows. Settings and details rows are always present; interest
 * details and an overdraft application appear only when their conditions hold. A divider image
 * separates consecutive rows. Flags, permissions and the country code are read once in
 * onCreateView, so the set of rows is fixed for that view. Tapping a settings, details or interest
 * row reads PRODUCT_KEY at that moment and replaces the current screen with the chosen fragment
 * type.
 */
package accounts.view

import app.actions.LambdaDispatcher
import app.bindings2.ProductWidgetCardBinding
import app.common.features.FeatureFlags
import app.payments.accounts.ProductDetails
import permissions.UserAuthorisationPermissions
import app.ui6.FragmentType
import app.ui6.setDebouncedOnClickListener
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.accounts.R as AccountsR
import com.cydalia.ncc.NccDoubleTextItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get

class AccountSettingsFragment2 : Fragment() {
    val config: AppVariant = get()
    val featureToggles: FeatureFlags = get()
    val permissions: UserAuthorisationPermissions = get()

    /**
     * Every row takes its title, subtitle and icon from resources and gets a debounced click that
     * runs onClick.
     */
    fun createItem(@StringRes title: Int, @StringRes subtitle: Int, @DrawableRes icon: Int, onClick: () -> Unit): NccDoubleTextItem {
        return NccDoubleTextItem.createWithIcon(requireContext(), getString(title), getString(subtitle), true, icon, true)
            .also { it.setDebouncedOnClickListener(onClick) }
    }

    fun openFragment(fragmentType: FragmentType) {
        // A missing PRODUCT_KEY throws only when a row is tapped, not when the card is built. The
        // id is forwarded under account_id.
        val accountId = arguments?.getString("PRODUCT_KEY") ?: throw IllegalArgumentException("Missing product id")
        val fragmentManager = requireActivity().supportFragmentManager
        val fragment = fragmentType.create()
        fragment.arguments = bundleOf("account_id" to accountId)
        fragmentManager.replaceFragmentAndCommit(fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        val isAccountInterestDetailsEnabled = featureToggles.isEnabled(FeatureFlag.ACCOUNT_INTEREST_DETAILS_VIEW)

        // Null when there are no arguments or no PERMISSIONS entry, which leaves codes 1 and 3
        // relying on the write permission alone.
        val productDetails = arguments?.let { BundleCompat.getParcelable(it, "PERMISSIONS", ProductDetails::class.java) }

        // The overdraft row first needs its flag. Country codes 1 and 3 then accept either
        // PAYMENTS_WRITE or the product's own permissions, while other codes need PAYMENTS_WRITE.
        // For example, code 3 without write permission but with hasPermissions() true shows the
        // row.
        val isApplyForOverdraftEnabled =
            if (featureToggles.isEnabled(FeatureFlag.APPLY_FOR_OVERDRAFT)) {
                val hasWritePermission =
                    permissions.hasPermission(UserAuthorisationPermissions.PermissionType.PAYMENTS_WRITE)
                when (config.countryCode()) {
                    // Here the product's own permissions can also allow it
                    1, 3 -> hasWritePermission || productDetails != null && productDetails.hasPermissions()
                    else -> hasWritePermission
                }
            } else {
                false
            }

        // Any country code other than 0 to 3 throws here, so building the view fails instead of
        // falling back to a generic subtitle.
        val subtitle = when (config.countryCode()) {
            0 -> R.string.Accounts_Settings_Explanation_Text_DK
            1 -> R.string.Accounts_Settings_Explanation_Text
            2, 3 -> R.string.Accounts_Settings_Explanation_Text_SE_NO
            else -> throw IllegalStateException("Unknown country: ${config.countryCode()}")
        }

        // The list starts with the settings and details rows. The details title switches with the
        // same flag that adds the interest row.
        val mutableItems = mutableListOf(
            createItem(R.string.G_Settings, subtitle, AccountsR.drawable.account_settings) {
                openFragment(FragmentType.ACCOUNT_SETTINGS_FRAGMENT)
            },
            createItem(
                if (isAccountInterestDetailsEnabled) R.string.Accounts_Details else R.string.G_Details,
                R.string.Accounts_Details_Explanation_Text,
                AccountsR.drawable.account_info
            ) {
                openFragment(FragmentType.ACCOUNT_DETAILS_FRAGMENT)
            }
        )
        if (isAccountInterestDetailsEnabled) {
            mutableItems.add(
                createItem(
                    R.string.Accounts_InterestDetails,
                    R.string.Accounts_InterestDetails_Explanation_Text,
                    AccountsR.drawable.percent_icon
                ) {
                    openFragment(FragmentType.ACCOUNT_INTEREST_DETAILS_FRAGMENT)
                }
            )
        }
        if (isApplyForOverdraftEnabled) {
            mutableItems.add(
                createItem(
                    AccountsR.string.Account_Apply_For_Overdraft_Title,
                    AccountsR.string.Account_Apply_For_Overdraft_Descriptions,
                    AccountsR.drawable.account_info
                ) {
                    // The overdraft row hands off to LambdaDispatcher with kind 3 and this
                    // fragment instead of calling openFragment.
                    LambdaDispatcher(3, this).invoke()
                }
            )
        }

        return ProductWidgetCardBinding.inflate(LayoutInflater.from(context))
            .also { ui ->
                if (mutableItems.isNotEmpty()) {
                    mutableItems.forEachIndexed { index, it ->
                        ui.widgetCard.addView(it)
                        // Dividers go only between rows. With all four rows, the card gets seven
                        // children: four rows and three dividers.
                        if (index != mutableItems.size - 1) {
                            val divider = ImageView(context).apply {
                                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                                setImageResource(R.drawable.divider_regular)
                                contentDescription = null
                            }
                            ui.widgetCard.addView(divider)
                        }
                    }
                }
            }
            .root
    }
}
