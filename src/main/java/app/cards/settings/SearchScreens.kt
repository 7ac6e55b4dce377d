/*
 * Builds a Compose search bottom sheet and the screens around it. SearchPanel collects the view
 * model's state, keeps a text field state, sends every text change to onQueryChange, and passes
 * the results to SearchScreen. SearchScreen creates a modal sheet state that opens itself once it
 * is composed and reports a hide as a dismiss after a delay. It then hands off to
 * SearchOptionsSheet, which hosts SearchResultsList. The list shows a top row (close, label,
 * minimize), the search field, and then one row per option, where header options become captions.
 * LoadingSkeleton is a standalone placeholder layout.
 */
@file:JvmName("SearchScreens")

package app.cards.settings

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import app.common.bus.RxBus
import app.navigation5.CardSettingsData
import app.search.AnalyticsKey
import app.ui.button.AppButton
import app.ui.button.ButtonStyle
import app.ui.button.LabelRow
import app.ui.button.SearchTextFieldWithDefaults
import app.ui.button.TextPairRow
import app.loading.LoadingOverlay
import app.utils.ClickDebouncer
import app.ui.util.SizeToChildPolicy
import faq.model.common.uitoolkit.R
import nb.features.featurescommon.search.SearchOption
import search2.SearchResult
import search2.SearchOptionHeader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the sheet state and opens the sheet, then hands the results and callbacks to
 * SearchOptionsSheet.
 */
@Composable
fun SearchScreen(
    searchTextState: TextFieldState,
    searchResult: SearchResult,
    onMinimizeClick: () -> Unit,
    onDismiss: () -> Unit,
    onSearchOptionClick: (SearchOption) -> Unit,
) {
    // This scope is tied to this composition. Both the confirmValueChange side work and the
    // initial show run in it.
    val coroutineScope = rememberCoroutineScope()
    // confirmValueChange always returns true, so every requested sheet transition is accepted. The
    // lambda only schedules side work in the coroutine scope.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec =
                tween(
                    durationMillis = 300,
                    delayMillis = 2,
                    easing = FastOutSlowInEasing,
                ),
            confirmValueChange = { sheetValue ->
                coroutineScope.launch {
                    // Waits the same 300 ms as the tween duration above, so the dismiss check runs
                    // after a hide animation of that length would have finished.
                    delay(300)
                    // Only a move to Hidden reaches onDismiss. Transitions to Expanded or
                    // HalfExpanded are ignored here.
                    if (sheetValue == ModalBottomSheetValue.Hidden) {
                        // Ignores a dismiss that follows the previous one within 500 ms
                        if (System.currentTimeMillis() - ClickDebouncer.lastClickTime >= 500L) {
                            onDismiss()
                        }
                        // The timestamp is stored on the shared ClickDebouncer and is updated even
                        // when the dismiss was skipped. For example, with hides at 0 ms, 400 ms
                        // and 800 ms, the second is skipped (400 < 500) and so is the third (800 −
                        // 400 = 400 < 500).
                        ClickDebouncer.lastClickTime = System.currentTimeMillis()
                    }
                }
                true
            },
        )

    // The Unit key makes this run once per entry into composition. The sheet starts Hidden and is
    // shown 1 ms later, so it animates open with the 300 ms tween.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            delay(1)
            sheetState.show()
        }
    }

    val searchOptions = searchResult.options
    // This is true only when navigation is an AnalyticsKey. It is passed down as isNavigable and
    // only picks the base modifier in SearchTextField.
    val isExpandable = searchResult.navigation is AnalyticsKey
    SearchOptionsSheet(
        sheetState,
        isExpandable,
        searchTextState,
        searchOptions,
        onSearchOptionClick,
        onDismiss,
        onMinimizeClick,
    )
}

/**
 * Lays out, in order, the top row, the search field, and then one row per option, all in a single
 * lazy column that fills the sheet.
 */
@Composable
fun SearchResultsList(
    searchTextState: TextFieldState,
    isNavigable: Boolean,
    options: List<SearchOption>,
    onSearchOptionClick: (SearchOption) -> Unit,
    onDismiss: () -> Unit,
    onMinimizeClick: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            SearchFooter(
                onDismiss = onDismiss,
                onMinimizeClick = onMinimizeClick,
            )
        }
        item {
            SearchTextField(
                searchTextState = searchTextState,
                isNavigable = isNavigable,
            )
        }
        // Each option gives exactly one row. SearchOptionHeader entries go to EmptyStateText with
        // the current query text; all other options become clickable result rows.
        items(options) { option ->
            // A group's header row is its caption (EmptyStateText), not a result.
            if (option is SearchOptionHeader) {
                EmptyStateText(searchTextState.text, option)
            } else {
                SearchResultItem(
                    option = option,
                    onClick = onSearchOptionClick,
                )
            }
        }
    }
}

/**
 * A flat compact button with a localized label that is never disabled.
 */
@Composable
fun CloseButton(onClick: () -> Unit) {
    AppButton(
        style = ButtonStyle.FlatCompact,
        text = stringResource(R.string.G_Close),
        disabled = false,
        onClick = onClick,
    )
}

@Composable
fun SearchOptionsSheet(
    state: ModalBottomSheetState,
    isNavigable: Boolean,
    searchTextState: TextFieldState,
    searchOption: List<SearchOption>,
    onSearchOptionClick: (SearchOption) -> Unit,
    onDismiss: () -> Unit,
    onMinimizeClick: () -> Unit,
) {
    AppTheme(false) {
        // Only the two top corners are rounded; the bottom corners keep the zero default.
        val shape = RoundedCornerShape(Dimens.cornerRadius, Dimens.cornerRadius)
        // The content behind the sheet is empty, so this composable draws only the sheet itself.
        ModalBottomSheetLayout(
            sheetContent = {
                SearchResultsList(
                    searchTextState = searchTextState,
                    isNavigable = isNavigable,
                    options = searchOption,
                    onSearchOptionClick = onSearchOptionClick,
                    onDismiss = onDismiss,
                    onMinimizeClick = onMinimizeClick,
                )
            },
            sheetState = state,
            sheetShape = shape,
            sheetBackgroundColor = AppColors.sheetBackground,
            content = {},
        )
    }
}

/**
 * Turns the view model's state and a local text state into a SearchScreen, and hides everything
 * while isLoading is true.
 */
@Composable
fun SearchPanel(
    presetContext: String,
    searchViewModel: CardSettingsData,
    rxBus: RxBus,
    onDismiss: () -> Unit,
) {
    // The same state object survives recompositions and is handed to QuickSupportToggleAction, so
    // changes made there re-run this check.
    val isLoading = remember { mutableStateOf(false) }
    // Rebuilt only when rxBus, onDismiss or presetContext changes. isLoading needs no key because
    // the remembered state object never changes identity.
    val onMinimize =
        remember(rxBus, onDismiss, presetContext) {
            QuickSupportToggleAction(rxBus, isLoading, onDismiss, presetContext)
        }

    // The early return skips the state collection and the rememberTextFieldState below. Once
    // loading ends, those calls run again, and the query text starts empty because the earlier
    // remembered state has left the composition.
    if (isLoading.value) {
        return
    }
    val searchResult by searchViewModel.state.collectAsStateWithLifecycle()
    val searchTextState = rememberTextFieldState("")
    // snapshotFlow emits the current text first, so an empty query is sent once at start. After
    // that it emits only when the text changes; typing "ab" sends "", "a", "ab", unless quick
    // edits are merged into one emission.
    LaunchedEffect(searchTextState, searchViewModel) {
        snapshotFlow { searchTextState.text }
            .collect {
                // Converts the snapshot CharSequence into a String before passing it to the view
                // model.
                searchViewModel.onQueryChange(it.toString())
            }
    }

    SearchScreen(
        searchTextState = searchTextState,
        searchResult = searchResult,
        onMinimizeClick = onMinimize,
        onDismiss = onDismiss,
        onSearchOptionClick = searchViewModel::onSearchOptionSelected,
    )
}

/**
 * Draws two titles at 60% width, with one body line after the first and five after the second.
 * Each body line is preceded by lineSpacing, and sectionSpacing separates the two groups.
 */
@Composable
fun LoadingSkeleton() {
    Column(
        modifier =
            Modifier.padding(
                horizontal = Dimens.skeletonLineHeight,
                vertical = Dimens.skeletonVerticalPadding,
            ),
    ) {
        LoadingOverlay(
            modifier = Modifier.fillMaxWidth(0.6f),
            height = Dimens.skeletonTitleHeight,
            isLight = false,
        )
        Spacer(Modifier.height(Dimens.lineSpacing))
        LoadingOverlay(height = Dimens.skeletonLineHeight)
        Spacer(Modifier.height(Dimens.sectionSpacing))
        LoadingOverlay(
            modifier = Modifier.fillMaxWidth(0.6f),
            height = Dimens.skeletonTitleHeight,
            isLight = false,
        )
        repeat(5) {
            Spacer(Modifier.height(Dimens.lineSpacing))
            LoadingOverlay(height = Dimens.skeletonLineHeight)
        }
    }
}

/**
 * An icon-only down-arrow button with no content description. SearchFooter wires it to
 * onMinimizeClick.
 */
@Composable
fun ActionButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(vertical = Dimens.defaultPadding),
    ) {
        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
        )
    }
}

/**
 * Declared on RowScope so that weight can be used. Weight 1 makes the label take the width left
 * over between the close and arrow buttons, and its text is centered within that width.
 */
@Composable
fun RowScope.QuickSupportLabel() {
    Text(
        text = stringResource(R.string.Cards_Household_CardSettings_QuickSupport),
        modifier =
            Modifier
                .weight(1f, fill = true)
                .padding(end = Dimens.defaultPadding),
        color = Color.Black,
        textAlign = TextAlign.Center,
        style = AppTypography.headline,
    )
}

@Composable
fun SearchTextField(
    searchTextState: TextFieldState,
    isNavigable: Boolean,
) {
    // When isNavigable is true, the padding chain starts from SizeToChildPolicy instead of the
    // empty Modifier; otherwise both branches get the same padding and settings.
    val baseModifier: Modifier = if (isNavigable) SizeToChildPolicy else Modifier
    SearchTextFieldWithDefaults(
        modifier =
            baseModifier
                .padding(horizontal = Dimens.horizontalPadding)
                .padding(vertical = Dimens.defaultPadding),
        textState = searchTextState,
        enabled = true,
        contentPadding = Dimens.searchFieldPadding,
        textFieldPadding =
            PaddingValues(
                Dimens.searchFieldPadding,
                Dimens.searchFieldPadding,
                Dimens.searchFieldPadding,
                Dimens.searchFieldPadding,
            ),
    )
}

/**
 * Renders one option as a bordered row on the item background. A tap anywhere on the row passes
 * this option to onClick.
 */
@Composable
fun SearchResultItem(
    option: SearchOption,
    onClick: (SearchOption) -> Unit,
) {
    val borderStroke = BorderStroke(Dimens.borderWidth, AppColors.border)

    val rowModifier: Modifier =
        Modifier
            .border(borderStroke, RectangleShape)
            .background(AppColors.itemBackground, RectangleShape)
            .clickable { onClick(option) }

    LabelRow(
        modifier = rowModifier,
        label = option.title,
        icon = {
            val tintFilter = ColorFilter.tint(AppColors.iconTint())
            Image(
                painter = painterResource(id = option.iconResId),
                contentDescription = null,
                modifier = Modifier.padding(end = Dimens.cornerRadius).size(Dimens.iconSize),
                colorFilter = if (option.tintIcon) tintFilter else null,
            )
        },
    )
}

/**
 * Chooses a header's caption from the query. When the query is empty, the trending-questions
 * string replaces every header's own title.
 */
@Composable
fun EmptyStateText(
    sequence: CharSequence,
    header: SearchOptionHeader,
) {
    // For example, with headers titled A and B and an empty query, both captions show the trending
    // string; typing "x" switches them back to A and B.
    if (sequence.length == 0) {
        TextPairRow(text = stringResource(R.string.Quick_Help_Trending_Questions))
    } else {
        TextPairRow(text = header.title)
    }
}

/**
 * Although named as a footer, it is the first item in SearchResultsList, so it sits above the
 * search field.
 */
@Composable
fun SearchFooter(
    onDismiss: () -> Unit,
    onMinimizeClick: () -> Unit,
) {
    // Because the label takes all the free width, SpaceEvenly has no space left to spread, and the
    // buttons sit at the two ends.
    Row(
        modifier = Modifier.padding(horizontal = Dimens.defaultPadding),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CloseButton(onClick = onDismiss)
        QuickSupportLabel()
        ActionButton(onClick = onMinimizeClick)
    }
}
