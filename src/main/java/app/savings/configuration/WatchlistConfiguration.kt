/*
 * Compose screens for choosing a watchlist while configuring the savings widget.
 * WatchlistConfigurationScreen picks a layout from the WatchlistUiState: Content shows a
 * selectable list, Loading shows a full-screen overlay, and Empty, Error and LoggedOut each show a
 * placeholder. Every layout except Loading puts ConfigurationTopBar above a ConfigurationFrame,
 * which draws two heading texts and then its content, ending in a ConfirmButton. In Content, the
 * chosen id lives in local state inside WatchlistContent, flows down to WatchlistSelector, and is
 * sent to onConfirmClicked on confirm. The placeholder states call onConfirmWithoutListClicked
 * instead and pass no id.
 */
package app.savings.configuration

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.constants.ColorConstants
import app.constants.DimensionConstants
import app.ui.button.LoadingOverlay
import app.ui.button.LoadingOverlayStyle
import compose.theme.AppColors
import compose.theme.Dimens
import compose.theme.themedColor
import nb.features.platformwidget.savings.R

@Composable
fun ConfirmButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    // This flag is remembered for each ConfirmButton instance and is only ever set to true. Once
    // clicked, the spinner stays until this button leaves composition, and the button keeps its
    // enabled value.
    val isLoading = remember { mutableStateOf(false) }
    // shows a progress indicator instead of the label once the button was clicked
    val onButtonClick = remember(onClick) {
        {
            // The wrapper is remembered with onClick as its key, so a new callback from the caller
            // builds a new wrapper and a stale onClick is never called. The wrapper raises the
            // flag before it runs the callback.
            isLoading.value = true
            onClick()
        }
    }
    // Color(ULong) reads the number as Compose's packed color value, not as an ARGB integer.
    // ColorConstants.primaryColor must therefore already hold a value in that packed form.
    Button(
        enabled = enabled,
        modifier = Modifier.padding(Dimens.sectionSpacing)
            .clip(RoundedCornerShape(DimensionConstants.iconSize))
            .fillMaxWidth(),
        onClick = onButtonClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(ColorConstants.primaryColor.toULong()),
            contentColor = Color.White
        )
    ) {
        if (isLoading.value) {
            CircularProgressIndicator()
        } else {
            Text(
                text = stringResource(R.string.savings_widget_configuration_watchlist_confirm),
                modifier = Modifier.padding(vertical = Dimens.textPadding),
                style = TextStyle(
                    fontSize = Dimens.titleFontSize,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Frames the middle of every non-loading layout with a heading and a subheading, then the caller's
 * content. SpaceBetween keeps the headings at the top and the last child at the bottom. The
 * callers give their middle child weight(1f), so that child takes all the space left between them.
 */
@Composable
fun ConfigurationFrame(
    content: @Composable ColumnScope.() -> Unit
) {
    // rounded corners on the top corners of the Column only
    Column(
        modifier = Modifier.fillMaxSize()
            .clip(
                RoundedCornerShape(
                    topStart = DimensionConstants.iconSize,
                    topEnd = DimensionConstants.iconSize
                )
            ).background(
                themedColor(light = Color(0xFFF5F5F5), dark = Color(0xFF302F34)),
                RectangleShape
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.savings_widget_configuration_watchlist_select),
            modifier = Modifier.padding(Dimens.contentPadding),
            style = TextStyle(
                color = colorResource(R.color.savings_widget_primary_font),
                fontSize = Dimens.headingFontSize,
                lineHeight = Dimens.lineHeight
            )
        )
        Text(
            text = stringResource(R.string.savings_widget_configuration_watchlist_title),
            modifier = Modifier.fillMaxWidth().padding(
                start = Dimens.contentPadding,
                top = Dimens.textPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.sectionSpacing
            ),
            style = TextStyle(
                color = colorResource(R.color.savings_widget_subheader_font),
                fontSize = Dimens.bodyFontSize,
                lineHeight = Dimens.lineHeight
            )
        )
        // The content runs in ColumnScope, so callers can use Modifier.weight on their children,
        // as WatchlistSelector and StatePlaceholder do.
        content()
    }
}

/**
 * Back arrow plus screen title in one row. The arrow only forwards the click to onBackArrowClicked
 * and holds no state of its own.
 */
@Composable
fun ConfigurationTopBar(
    onBackArrowClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(Dimens.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBackArrowClicked,
            modifier = Modifier.padding(
                end = Dimens.contentPadding
            )
        ) {
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
        }
        Text(
            text = stringResource(R.string.savings_widget_configuration),
            style = TextStyle(
                color = colorResource(R.color.savings_widget_primary_font),
                fontSize = Dimens.titleFontSize,
            )
        )
    }
}

@Composable
fun WatchlistContent(
    content: WatchlistUiState.Content,
    onConfirmClicked: (String?) -> Unit,
    onBackArrowClicked: () -> Unit,
    onSelected: (String) -> Unit
) {
    // Seeded from content.selected only on first composition. With no key, a later Content
    // carrying a different selectedId leaves this value unchanged while WatchlistContent stays
    // composed.
    val selectedId = remember { mutableStateOf(content.selected) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConfigurationTopBar(
            onBackArrowClicked = onBackArrowClicked
        )
        ConfigurationFrame {
            // Updates the local selection before forwarding, so the highlighted row and the
            // confirm button's enabled state change on the next recomposition whether or not the
            // caller sends back a new Content.
            val onWatchlistSelected = remember(onSelected) {
                { id: String ->
                    selectedId.value = id
                    onSelected(id)
                }
            }
            WatchlistSelector(
                modifier = Modifier.weight(1f),
                watchlists = content.watchlists,
                selectedId = selectedId.value,
                onSelected = onWatchlistSelected
            )

            // The lambda reads selectedId.value when it is clicked, not when it is built. Even
            // though it is remembered only by onConfirmClicked, it sends the latest selection.
            val onConfirm = remember(onConfirmClicked) {
                { onConfirmClicked(selectedId.value) }
            }
            // Enabled only while an id is chosen. For example, if content.selected is null and no
            // row has been tapped, the button stays disabled. After one tap it is enabled and
            // sends that id.
            ConfirmButton(
                enabled = selectedId.value != null,
                onClick = onConfirm
            )

        }
    }
}

/**
 * Shown when there are no watchlists to pick from. Confirming here is always allowed and goes
 * through onConfirmWithoutListClicked with no id. Unlike the error and logged-out layouts, it
 * paints its own state background behind the whole column.
 */
@Composable
fun EmptyWatchlistState(
    onConfirmWithoutListClicked: () -> Unit,
    onBackArrowClicked: () -> Unit
) {
    Column(
        modifier = Modifier.background(AppColors.stateBackground, RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConfigurationTopBar(onBackArrowClicked)

        ConfigurationFrame {
            StatePlaceholder(
                iconRes = R.drawable.savings_widget_empty_state_icon,
                titleRes = R.string.savings_widget_configuration_watchlist_empty_title,
                promptRes = R.string.savings_widget_configuration_watchlist_empty_prompt
            )
            ConfirmButton(
                enabled = true,
                onClick = onConfirmWithoutListClicked
            )
        }
    }
}

@Composable
fun WatchlistSelector(
    modifier: Modifier,
    watchlists: List<WatchlistSelectionOption>,
    selectedId: String?,
    onSelected: (String) -> Unit
) {
    // The item builder is rebuilt whenever the list, the selection or the callback changes, and
    // LazyColumn takes it as its content lambda. A tap changes selectedId, which yields a new
    // builder, so the rows are laid out again with the new selection.
    val topBarItems = remember(watchlists, selectedId, onSelected) {
        WatchlistItemsBuilder(
            watchlists = watchlists,
            selectedId = selectedId,
            onSelect = onSelected
        )
    }

    LazyColumn(
        modifier = modifier,
        content = topBarItems
    )

}

@Composable
fun WatchlistConfigurationScreen(
    uiState: WatchlistUiState,
    onConfirmClicked: (String?) -> Unit,
    onConfirmWithoutListClicked: () -> Unit,
    onBackArrowClicked: () -> Unit,
    onSelected: (String) -> Unit
) {
    // Every state is drawn over the widget background color. The Box adds no layout rules of its
    // own.
    Box(
        modifier = Modifier.background(colorResource(R.color.savings_widget_background), RectangleShape)
    ) {
        // Only Content leads to onConfirmClicked with an id. Error, Empty and LoggedOut all leave
        // through onConfirmWithoutListClicked.
        when (uiState) {
            is WatchlistUiState.Content -> WatchlistContent(
                content = uiState,
                onConfirmClicked = onConfirmClicked,
                onBackArrowClicked = onBackArrowClicked,
                onSelected = onSelected
            )
            // The arguments are positional and must match ErrorState's order: back first, then
            // confirm-without-list. UnauthorizedState below uses the same order.
            WatchlistUiState.Error -> ErrorState(onBackArrowClicked, onConfirmWithoutListClicked)
            // Loading shows neither the top bar nor a confirm button, so this state offers no back
            // or confirm action.
            WatchlistUiState.Loading -> LoadingOverlay(
                message = stringResource(R.string.savings_widget_configuration_loading),
                style = LoadingOverlayStyle.FullScreen
            )
            WatchlistUiState.Empty -> EmptyWatchlistState(
                onConfirmWithoutListClicked = onConfirmWithoutListClicked,
                onBackArrowClicked = onBackArrowClicked
            )
            WatchlistUiState.LoggedOut -> UnauthorizedState(onBackArrowClicked, onConfirmWithoutListClicked)
        }
    }
}

/**
 * Error layout: the same frame and always-enabled confirm as the empty state. Only the icon and
 * the two texts differ.
 */
@Composable
fun ErrorState(
    onBackArrowClicked: () -> Unit,
    onConfirmWithoutListClicked: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConfigurationTopBar(onBackArrowClicked = onBackArrowClicked)

        ConfigurationFrame {
            StatePlaceholder(
                iconRes = R.drawable.savings_widget_error_state_icon,
                titleRes = R.string.savings_widget_watchlist_error_title,
                promptRes = R.string.savings_widget_watchlist_error_prompt
            )
            ConfirmButton(enabled = true, onClick = onConfirmWithoutListClicked)
        }
    }
}

/**
 * Shown for the LoggedOut state. It matches ErrorState except for the padlock icon and the
 * unauthorized texts.
 */
@Composable
fun UnauthorizedState(
    onBackArrowClicked: () -> Unit,
    onConfirmWithoutListClicked: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConfigurationTopBar(onBackArrowClicked = onBackArrowClicked)
        ConfigurationFrame {
            StatePlaceholder(
                iconRes = R.drawable.savings_widget_padlock_icon,
                titleRes = R.string.savings_widget_watchlist_unauthorized_title,
                promptRes = R.string.savings_widget_watchlist_unauthorized_prompt
            )
            ConfirmButton(enabled = true, onClick = onConfirmWithoutListClicked)
        }
    }
}

/**
 * Extension on ColumnScope so it can claim weight(1f) in ConfigurationFrame. That space is all
 * that remains between the headings and the confirm button, which keeps the button at the bottom.
 */
@Composable
fun ColumnScope.StatePlaceholder(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes promptRes: Int
) {
    // Arrangement.Center centers the icon and texts when they fit. The vertical scroll lets long
    // texts scroll inside the weighted space instead of pushing the confirm button out of view.
    Column(
        modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(top = Dimens.placeholderIconPadding)
        )

        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(horizontal = Dimens.contentPadding, vertical = Dimens.textPadding),
            style = TextStyle(
                color = colorResource(R.color.savings_widget_primary_font),
                fontSize = Dimens.titleFontSize,
                fontWeight = FontWeight.SemiBold,
                lineHeight = Dimens.lineHeight
            )
        )

        // Only the prompt is center-aligned; the title keeps the default text alignment within its
        // own width.
        Text(
            text = stringResource(promptRes),
            modifier = Modifier.padding(horizontal = Dimens.contentPadding, vertical = Dimens.textPadding),
            style = TextStyle(
                color = colorResource(R.color.savings_widget_primary_font),
                fontSize = Dimens.bodyFontSize,
                textAlign = TextAlign.Center,
                lineHeight = Dimens.lineHeight
            )
        )
    }
}
