/*
 * Shows the step screen for managing a fixed-term deposit, after first filling its view model with
 * an overview built from the account in the fragment arguments. onAttach reads the account. It
 * writes an FtdOverview into the fragment-scoped FtdViewModel only when the renewal agreement
 * yields an end date, a matching interval with a rate, and a maturity duration. onCreateView then
 * hosts StepScreen on that same view model. The app bar view model is shared at activity scope, so
 * onViewCreated reconfigures it and onDestroyView shows its search again.
 */
package nb.features.accounts.view.compose.manageftd

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.appbar.AppBarViewModel
import composeui.composeView
import app.deposit.Account
import app.fixedterm.StepScreen
import app.ftd.FtdOverview
import app.ftd.FtdViewModel
import kotlinx.coroutines.flow.update
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountManageFtdOverviewFragment : Fragment() {

    /**
     * Activity-scoped, so app bar changes made here outlive this fragment unless onDestroyView
     * undoes them.
     */
    private val appBarViewModel by activityViewModel<AppBarViewModel>()
    private val ftdViewModel by viewModel<FtdViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Account from the fragment arguments
        val account = arguments?.let { BundleCompat.getParcelable(it, "PRODUCT_KEY", Account::class.java) }
            ?: throw IllegalArgumentException("Missing account details")

        // Fill in the overview from the renewal agreement
        account.renewalAgreement?.let { renewalAgreement ->
            val startDateTime = renewalAgreement.endDate?.plusDays(1)
            // The agreement's end date at midnight. It picks the interest interval, and as a date
            // again it becomes the overview's endDate.
            val currentDateTime = renewalAgreement.endDate?.atTime(0, 0, 0)
            val ftdDuration = renewalAgreement.maturityDuration
            // Interest interval that contains the agreement's end date
            val currentDate = currentDateTime?.let { current ->
                renewalAgreement.ftdInterestIntervals?.firstOrNull { interval ->
                    val start = interval.startDate?.atTime(0, 0, 0)
                    val end = interval.endDate?.atTime(0, 0, 0)
                    // Both bounds are inclusive at day granularity, and intervals missing either
                    // bound are skipped. With no match the rate stays null and nothing is written.
                    start != null && end != null && (!current.isBefore(start) && !current.isAfter(end))
                }
            }
            val interestRate = currentDate?.interestRate
            if (currentDateTime != null && startDateTime != null && interestRate != null && ftdDuration != null) {
                ftdViewModel.mutableFtdOverview.update {
                    FtdOverview(account = account,
                        maturityDate = startDateTime,
                        endDate = currentDateTime.toLocalDate(),
                        ftdRoi = interestRate,
                        nextBindingDate = currentDateTime.toLocalDate().let {
                            // Only the digits of the duration are kept as the month count, so a
                            // duration of "12M" gives 12 and the range ends 12 months after the
                            // end date.
                            val month = ftdDuration.filter { c -> c.isDigit() }.toLong()
                            val startDate = it.plusDays(1)
                            val maturityDate = it.plusMonths(month)
                            val start = DateFormatter.instance().format(startDate, false)
                            val maturity = DateFormatter.instance().format(maturityDate, false)
                            "$start - $maturity"
                        })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(appBarViewModel) {
            hideSearch(true)
            clearFlagState()
            showCloseButton()
            setSubtitleIds(R.string.Accounts_FTD_Form_Title, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeView {
        StepScreen(ftdViewModel)
    }

    /**
     * Restores the search that onViewCreated hid on the shared app bar.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        appBarViewModel.showSearch(true)
    }
}
