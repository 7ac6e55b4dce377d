@file:JvmName("ButtonGroupKt")

package app.ui.button

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import android.content.res.Configuration
import compose.theme.Dimens

/**
 * Collects the buttons from [content] and lays them out depending on the orientation: stacked in
 * portrait, next to each other in landscape. Start and end padding are applied around the group.
 * Nothing is shown when [content] adds no buttons.
 * */
@Composable
@JvmName("NccButtonGroup")
fun NccButtonGroup(modifier: Modifier,
                   isFullWidth: Boolean,
                   startPadding: Dp = Dimens.ButtonGroupStartPadding,
                   endPadding: Dp = Dimens.ButtonGroupEndPadding,
                   landscapeButtonAlignment: ButtonAlignment,
                   content: ButtonGroupScope.() -> Unit,
) {
	
	// The collector is rebuilt only when the content lambda instance changes. Running content on
	// it registers the buttons.
	val collector = remember(content) { ItemCollector(isFullWidth).apply(content) }
	
	// Returning early means an empty group takes no space, and its padding is never applied.
	if (collector.items.isEmpty())
		return
	
	val isPortrait: Boolean = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
	// movableContentOf keeps the state of the button compositions when they move between the
	// portrait and landscape layouts.
	val buttonsAsContent: @Composable () -> Unit = remember(collector) {
		movableContentOf {
			collector.items
				.sortedWith(PairOrdinalComparator<Any>())
				.forEach { item -> item.second() }
		}
	}
	
	// The padding sits outside the caller's modifier, so anything that modifier draws or sizes
	// stays inside the padding.
	val paddingModifier = Modifier.padding(start = startPadding, end = endPadding)
	val mergedModifier = paddingModifier.then(modifier)
	
	if (isPortrait)
		PortraitButtonGroup(mergedModifier, buttonsAsContent)
	else
		LandscapeButtonGroup(mergedModifier, landscapeButtonAlignment, buttonsAsContent)
	
}

/**
 * This [LandscapeButtonGroup] composable lays out the content in a single row, placing the
 * buttons next to each other with a fixed spacing. With [ButtonAlignment.Right] the order of the
 * buttons is reversed.
 * */
@Composable fun LandscapeButtonGroup(modifier: Modifier,
                                     alignment: ButtonAlignment,
                                     content: @Composable () -> Unit,
) {
	val spacing = Dimens.LandscapeButtonSpacing
	// The policy is rebuilt whenever content, spacing or alignment changes.
	val measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult>(content, spacing, alignment) {
		{ constraints ->
			val placeables = ArrayList<Placeable>()
			// Minimum width and height are dropped to 0, so each button takes its own size instead
			// of the group's minimum.
			subcompose(Unit, content).forEach { measurable ->
				placeables.add(measurable.measure(constraints.copy(minWidth = 0, minHeight = 0)))
			}
			val gap = spacing.roundToPx()
			// This adds one gap between each pair of buttons. Three 100 px buttons with an 8 px
			// gap give 316. coerceAtLeast keeps an empty list from subtracting a gap.
			val width = placeables.sumOf { it.width } + gap * (placeables.size - 1).coerceAtLeast(0)
			val height = placeables.maxOfOrNull { it.height } ?: 0
			// The reported size is clamped to the constraints, but the buttons are still placed at
			// their full offsets.
			layout(
				width.coerceIn(constraints.minWidth, constraints.maxWidth),
				height.coerceIn(constraints.minHeight, constraints.maxHeight),
				placementBlock = ButtonGroupLambda(placeables, alignment, this),
			)
		}
	}
	SubcomposeLayout(modifier, measurePolicy)
}

/**
 * This button group keeps the default padding and lets the caller choose the alignment used in
 * landscape orientation.
 *
 * @param modifier The Modifier to be applied to the Button Group composable and applied in a
 * chaining format with other modifiers.
 * @param isFullWidth Passed on to the collector of the buttons.
 * @param landscapeButtonAlignment Determines the order of the buttons on landscape layouts.
 * @param content The buttons themselves.
 *
 * */
@Composable
fun NccButtonGroupDefault(modifier: Modifier = Modifier,
                          isFullWidth: Boolean,
                          landscapeButtonAlignment: ButtonAlignment = ButtonAlignment.Right,
                          content: ButtonGroupScope.() -> Unit,
) = NccButtonGroup(
	modifier = modifier,
	isFullWidth = isFullWidth,
	landscapeButtonAlignment = landscapeButtonAlignment,
	content = content,
)

/**
 * This [NccButtonGroupWithPadding] composable lets the caller alter the padding values.
 * @param modifier The modifier applied to this layout.
 * @param isFullWidth Passed on to the collector of the buttons.
 * @param startPadding Passed on as the end padding of the button group.
 * @param endPadding Passed on as the start padding of the button group; defaults to [startPadding].
 * @param landscapeButtonAlignment Determines the order of the buttons on landscape layouts.
 * @param content The buttons themselves.
 * */
@Deprecated(message = "Deprecated since specified padding values are missing. " +
		"Prefer using the component with built in padding values for coherent design.",
	replaceWith = ReplaceWith(
		expression = "NccButtonGroup(modifier, " +
				"isFullWidth, " +
				"landscapeButtonAlignment, " + "content)",
	),
)
@Composable
@JvmName("NccButtonGroupWithPadding")
fun NccButtonGroupWithPadding(modifier: Modifier = Modifier,
                              isFullWidth: Boolean,
                              startPadding: Dp = Dimens.ButtonGroupPadding,
                              endPadding: Dp = startPadding,
                              landscapeButtonAlignment: ButtonAlignment,
                              content: ButtonGroupScope.() -> Unit,
) = NccButtonGroup(
	modifier = modifier,
	isFullWidth = isFullWidth,
	startPadding = endPadding,
	endPadding = startPadding,
	landscapeButtonAlignment = landscapeButtonAlignment,
	content = content,
)

/**
 * This [PortraitButtonGroup] composable stacks the content vertically since this is more
 * ergonomic when the device is in portrait orientation.
 * */
@Composable fun PortraitButtonGroup(modifier: Modifier,
                                    content: @Composable () -> Unit,
) {
	// Only the minimum height is relaxed, so every button still receives the group's minimum
	// width.
	val measurePolicy = remember<SubcomposeMeasureScope.(Constraints) -> MeasureResult> {
		{ constraints ->
			val placeables = subcompose(Unit, content).map { it.measure(constraints.copy(minHeight = 0)) }
			val gap = Dimens.PortraitButtonSpacing.roundToPx()
			// The group is as wide as its widest button, or 0 when there are none.
			val width = placeables.maxOfOrNull { it.width } ?: 0
			val height = placeables.sumOf { it.height } + gap * (placeables.size - 1).coerceAtLeast(0)
			layout(
				width.coerceIn(constraints.minWidth, constraints.maxWidth),
				height.coerceIn(constraints.minHeight, constraints.maxHeight),
			) {
				// Each button starts at x 0, and y advances by its height plus the gap. Two 48 px
				// buttons with a 16 px gap sit at y 0 and y 64.
				var y = 0
				placeables.forEach { placeable ->
					placeable.place(0, y)
					y += placeable.height + gap
				}
			}
		}
	}
	SubcomposeLayout(modifier, measurePolicy)
}
