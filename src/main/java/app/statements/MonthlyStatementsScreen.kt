/*
 * Renders the monthly statements screen from a load state: a pull-to-refresh box wraps a scrolling
 * column whose content depends on whether the state is success, error or loading. On success with
 * statements, each entry of the state's month list becomes a clickable row. A click calls
 * onMonthItemClicked, copies that month's PDFs into local state and sets a flag that opens a
 * dialog listing them. Choosing a PDF there goes to onPdfListItemClicked. A pull calls
 * onPullToRefresh, but the spinner shows only while the state equals Loading, so refresh feedback
 * depends on the caller switching to it.
 */
package app.statements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.loan.invoice.PinkPdf
import app.billing.LoadState as MonthlyStatementState
import app.ui.button.InfoBanner
import app.ui.button.ListItemWithWeights
import compose.theme.AppColors
import app.ui.theme.AppTheme
import compose.theme.Dimens
import com.cydalia.ncc.R as NccR
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.R
import androidx.compose.ui.text.TextStyle as TextStyle2

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StatementsContent(
    viewState: MonthlyStatementState,
    onMonthItemClicked: () -> Unit,
    onPdfListItemClicked: (PinkPdf) -> Unit,
    onPullToRefresh: () -> Unit
) = AppTheme(false) {
    // The refresh callback is launched in this composition-bound scope rather than called directly
    // from the gesture handler.
    val scope = rememberCoroutineScope()
    // This is an equality check, not a type check: only the Loading value itself counts as
    // refreshing, and Success and Error both count as not refreshing.
    val isRefreshing = viewState == MonthlyStatementState.Loading
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { scope.launch { onPullToRefresh() } }
    )
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loading draws nothing here, so during a refresh the previous content disappears and
            // only the indicator remains.
            when (viewState) {
                is MonthlyStatementState.Success -> {
                    val pdfList = viewState.pdfList
                    val monthList = viewState.monthList
                    // An empty statement list shows the empty banner even if the month list has
                    // entries.
                    if (pdfList.isEmpty()) {
                        InfoBanner(
                            modifier = Modifier.padding(top = Dimens.defaultPadding),

                            NccR.raw.ncc_empty,

                            body = stringResource(id = R.string.Payments_Direct_Debit_Monthly_Statements_Empty),
                        )
                    } else {

                        // Both are remembered inside this branch. They survive recomposition with
                        // a new Success value that still has statements. They are dropped once the
                        // state turns Error or Loading or the list becomes empty, which also
                        // removes any open dialog.
                        val hasMore = remember { mutableStateOf(false) }
                        // Holds the PDFs of the last clicked month. It is a snapshot list, so
                        // clearing and refilling it recomposes the dialog.
                        val pdfs = remember { mutableStateListOf<PinkPdf>() }

                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(id = R.string.Payments_Direct_Debit_Monthly_Statements_Info),
                                    modifier = Modifier.padding(Dimens.horizontalPadding, Dimens.defaultPadding),
                                    color = AppColors.secondaryText(),
                                    style = TextStyle2(fontSize = Dimens.infoTextSize)
                                )

                                Column(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(Dimens.cornerRadius))
                                        .background(color = AppColors.cardBackground()),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // There is one row per month entry, in the order of monthList,
                                    // showing the year and the month name in the device's default
                                    // locale.
                                    monthList.forEachIndexed { index, localDate ->
                                        ListItemWithWeights(
                                            modifier = Modifier
                                                .clickable {
                                                    // Show the statements of the selected month
                                                    onMonthItemClicked()
                                                    // Cleared first so that a second click replaces the
                                                    // previous month's statements instead of adding to
                                                    // them.
                                                    pdfs.clear()
                                                    pdfs.addAll(
                                                        pdfList.filter {
                                                            // Year and month must both match, so the row for
                                                            // March of one year excludes March of the year
                                                            // before. A statement whose effective-to date is
                                                            // null compares null against an int and is never
                                                            // included.
                                                            it.getEffectiveToDate()?.year == localDate.year &&
                                                                it.getEffectiveToDate()?.month == localDate.month
                                                        }
                                                    )
                                                    // The flag is set even when the filter found
                                                    // nothing. The dialog below also needs a non-empty
                                                    // list, so in that case nothing opens.
                                                    hasMore.value = true
                                                }
                                                .padding(horizontal = Dimens.defaultPadding),
                                            text1 = localDate.year.toString(),
                                            text2 = localDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault()),
                                        )

                                        // Dividers go only between rows, so three months give two
                                        // dividers.
                                        if (index != monthList.size - 1) {
                                            Divider()
                                        }
                                    }
                                }
                            }

                        // Dismissing clears only the flag and leaves pdfs filled until the next
                        // click replaces them.
                        if (hasMore.value && pdfs.isNotEmpty()) {
                            Dialog(onDismissRequest = { hasMore.value = false }) {
                                MonthlyStatementsPdfList(
                                    itemsList = pdfs,
                                    onPdfListItemClicked = onPdfListItemClicked
                                )
                            }
                        }
                    }
                }
                is MonthlyStatementState.Error -> {
                    // Network errors get the no-connection text, and any other error gets the
                    // general one.
                    val message = if (viewState.isNetworkError) R.string.error_no_internet_connection
                    else R.string.error_general
                    InfoBanner(
                        modifier = Modifier.padding(top = Dimens.defaultPadding),
                        NccR.raw.ncc_error,
                        body = stringResource(id = message),
                    )
                }
                is MonthlyStatementState.Loading -> {}
            }
        }
        // Declared after the Column so it draws on top of the content, centred at the top of the
        // box.
        PullRefreshIndicator(
            refreshing = viewState == MonthlyStatementState.Loading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
