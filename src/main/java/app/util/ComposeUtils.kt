package app.util

import android.graphics.Rect
import android.provider.Settings
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.rememberLottieAnimatable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as OffsetBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntRect
import app.finance.ui.hasNonEmptyText
import app.finance.ui.isNightMode
import app.loan.invoice.PaymentError
import app.loan.invoice.PaymentResults
import app.loan.invoice.Transfer
import app.model.holders.CategoryType
import app.ui.button.ClickAction
import app.util2.AppUtils
import compose.theme.LocalThemeHolder
import java.util.AbstractList
import java.util.Locale

private const val BLEND_ALPHA = 0.24f

/**
 * Blends two colors by removing the [BLEND_ALPHA]-weighted background from the foreground color,
 * then scaling the result back up.
 */
internal fun blendColors(foreground: Color, background: Color): Color {
  // Undoes alpha compositing: foreground = source * 0.24 + background * 0.76, solved for source.
  // For example, foreground red 0.392 over background red 0.2 gives (0.392 - 0.152) / 0.24 = 1.0.
  val red = (foreground.red - background.red * (1 - BLEND_ALPHA)) / BLEND_ALPHA
  val green = (foreground.green - background.green * (1 - BLEND_ALPHA)) / BLEND_ALPHA
  val blue = (foreground.blue - background.blue * (1 - BLEND_ALPHA)) / BLEND_ALPHA
  val alpha = (foreground.alpha - background.alpha * (1 - BLEND_ALPHA)) / BLEND_ALPHA

  return Color(red, green, blue, alpha)
}

/**
 * Picks [dark] in night mode and [light] otherwise; [additional] is not used.
 */
@Composable
internal fun selectThemeColor(
    light: Color,
    additional: Color,
    dark: Color,
): Color {
  LocalThemeHolder.current
  return if (isNightMode()) dark else light
}

/**
 * Calculates the adjustment needed to bring an item into view within a scrollable container.
 */
internal fun computeScrollOffset(
    offset: Int,
    size: Int,
    containerSize: Int,
    atStart: Boolean): Int {
  return when {
    // An item not smaller than the container is aligned to the start (0) or the end (containerSize
    // - size).
    size >= containerSize -> {
      when {
        atStart -> 0
        else -> containerSize - size
      }
    }
    // For example, offset 50, size 30, container 100 and atStart: 100 - 30 = 70 > 50, so 50 is
    // returned.
    atStart && containerSize - size > offset
        || !atStart && size <= offset -> {
      when {
        atStart -> offset
        else -> offset - size
      }
    }
    atStart && size > offset
        || !atStart && containerSize - size <= offset -> {
      when {
        atStart -> containerSize - size
        else -> 0
      }
    }

    else -> {
      when {
        atStart -> offset - size
        else -> offset
      }
    }
  }
}

@Composable
internal fun rememberRepeatableAnimator(
    target: LottieComposition?,
    iterations: Int = 1): LottieAnimatable {
  val priority = LottieCancellationBehavior.Immediately
  require(iterations > 0) { "Iterations must be a positive number ($iterations)." }
  require(!1f.isInfinite() && !1f.isNaN()) { "Speed must be a finite number. It is ${1f}." }

  val strategy: LottieAnimatable = rememberLottieAnimatable()
  val calculatorsState = remember { mutableStateOf(true) }
  val context = LocalContext.current
  // The system animator duration scale slows down or speeds up the animation.
  val durationScaleFactor = 1f / Settings.Global.getFloat(
    context.getContentResolver(),
    Settings.Global.ANIMATOR_DURATION_SCALE,
    1f)

  val adjustedSpeed = durationScaleFactor
  // The effect restarts whenever the target, speed or iteration count changes.
  LaunchedEffect(
    target,
    true,
    null,
    adjustedSpeed,
    iterations) {
    // Nothing plays until the composition has loaded; calculatorsState marks that it is playing.
    if (target != null && calculatorsState.value) {
      strategy.animate(
        target,
        iterations = iterations,
        speed = adjustedSpeed,
        cancellationBehavior = priority)
    }
  }
  return strategy
}

/**
 * Returns the bounding box of this layout in the coordinate system of its parent, or its own
 * size if it has no parent.
 */
internal fun LayoutCoordinates.boundsInRoot(): OffsetBounds {
  val parent = parentLayoutCoordinates
  // The bounds are in the parent's coordinates and clipped to it, despite the function name.
  return if (parent == null) {
    OffsetBounds(0f, 0f, size.width.toFloat(), size.height.toFloat())
  } else {
    parent.localBoundingBoxOf(this, clipBounds = true)
  }
}

/**
 * Returns the bounds of this layout clipped to the root and converted to window coordinates.
 *
 * If none of this layout is visible in the root, an empty [OffsetBounds] is returned.
 */
internal fun LayoutCoordinates.clippedBoundsInRoot(): OffsetBounds {
  val root = rootNode

  val rootWidth = root.size.width.toFloat()
  val rootHeight = root.size.height.toFloat()

  // Each edge is clamped into the root's size. For example, (-10, 20, 50, 300) in a 100x200 root
  // becomes (0, 20, 50, 200).
  val topLeft = root.localBoundingBoxOf(this, clipBounds = true)
  var left = topLeft.left
  if (left < 0f) {
    left = 0f
  }
  if (left > rootWidth) {
    left = rootWidth
  }
  var top = topLeft.top
  if (top < 0f) {
    top = 0f
  }
  if (top > rootHeight) {
    top = rootHeight
  }
  var right = topLeft.right
  if (right < 0f) {
    right = 0f
  }
  if (right > rootWidth) {
    right = rootWidth
  }
  var bottom = topLeft.bottom
  if (bottom < 0f) {
    bottom = 0f
  }
  if (bottom > rootHeight) {
    bottom = rootHeight
  }

  // A layout lying fully outside the root collapses to zero width or height here.
  if (left == right || top == bottom) {
    return OffsetBounds.Zero
  }

  // All four corners are mapped because localToWindow may rotate or scale, so the window-space box
  // is their min/max, not just two corners.
  val topLeftOffset = root.localToWindow(Offset(left, top))
  val topRightOffset = root.localToWindow(Offset(right, top))
  val bottomRightOffset = root.localToWindow(Offset(right, bottom))
  val bottomLeftOffset = root.localToWindow(Offset(left, bottom))

  val leftPosition = minOf(topLeftOffset.x,
      minOf(
      topRightOffset.x,
      minOf(bottomLeftOffset.x, bottomRightOffset.x)))
  val top2 = minOf(topLeftOffset.y, minOf(
      topRightOffset.y,
      minOf(bottomLeftOffset.y, bottomRightOffset.y)))
  val right2 = maxOf(topLeftOffset.x, maxOf(
      topRightOffset.x,
      maxOf(bottomLeftOffset.x, bottomRightOffset.x)))
  val bottom2 = maxOf(topLeftOffset.y, maxOf(
      topRightOffset.y,
      maxOf(bottomLeftOffset.y, bottomRightOffset.y)))

  return OffsetBounds(leftPosition, top2, right2, bottom2)
}

/**
 * Returns the bounding rect of [view] relative to [androidComposeView], based on their locations
 * in the window.
 */
internal fun viewBoundsInWindow(
    view: View,
    androidComposeView: View): OffsetBounds {
  val array = IntArray(2)
  view.getLocationInWindow(array)
  // Both locations are written into the same array, so this view's coordinates must be read before
  // the second getLocationInWindow call overwrites them.
  val viewX = array[0]
  val viewY = array[1]
  androidComposeView.getLocationInWindow(array)
  val composeX = array[0]
  val composeY = array[1]

  val left = (viewX - composeX).toFloat()
  val top = (viewY - composeY).toFloat()

  return OffsetBounds(left, top, left + view.width, top + view.height)
}


/**
 * Returns true if the [PaymentResults] contains any payments or non-empty errors.
 */
internal fun PaymentResults.hasPaymentsOrErrors(): Boolean {
  return results.isNotEmpty() || errors.hasNonEmptyText()
}

/**
 * A version of Modifier.clickable that is protected against fast, multiple clicks.
 */
@Composable
internal fun Modifier.doubleClickGuardedClickable(
    enabled: Boolean = true,
    role: Role? = null,
    indication: Indication? = LocalIndication.current,
    interactionSource: MutableInteractionSource = remember {
      MutableInteractionSource()
    },
    onClick: () -> Unit): Modifier {
  // The wrapper is kept across recompositions and rebuilt only when onClick changes.
  val action: () -> Unit = remember(onClick) {
    ClickAction(2, onClick)
  }

  return clickable(interactionSource, indication, enabled, onClickLabel = null, role = role, onClick = action)
}

private val LayoutCoordinates.rootNode: LayoutCoordinates
  get() {
    var current: LayoutCoordinates = this
    var parent = parentLayoutCoordinates
    while (parent != null) {
      current = parent
      parent = parent.parentLayoutCoordinates
    }
    return current
  }

/** Returns the appropriate [CategoryType] for the transaction's category code */
public fun classifyCategory(categoryCode: String): CategoryType {
  val action: CategoryType

  val typeName = AppUtils.getTypeName(categoryCode)
  // Transfers are checked first, so a transfer code is omitted even when it contains a dot.
  if (typeName == "transfers") {
    action = CategoryType.OMITTED_CATEGORY
  } else if (categoryCode.contains('.')) {
    action = CategoryType.SINGLE_CATEGORY
  } else if (listOf(
      "expenses",
      "income")
        .contains(categoryCode)) {
    action = CategoryType.ROOT_CATEGORY
  } else {
    action = CategoryType.PARENT_CATEGORY
  }

    return action
  }


internal val Int.isHttpSuccess: Boolean
  get() = this / 100 == 2

public fun Collection<String>.findFirstDndmaCode(): String? {
  // The prefix match is case-sensitive and returns the first match in iteration order.
  val currency = find { it.startsWith("DNDMA_") }
  // Locale.ROOT keeps the result the same under any device locale.
  return currency?.lowercase(Locale.ROOT)
}

/**
 * Attempt to request focus on [this] view in [direction], using [rect] as the previously focused
 * area when it is given.
 *
 * Note that [rect] should be defined in this view's coordinates.
 */
internal fun View.requestFocusInDirection(
    direction: Int?,
    rect: Rect?): Boolean {
  // Branch order matters: an already focused group returns true without moving focus, and a
  // focusable group without focus takes focus itself before any child search.
  return when {
    direction == null -> requestFocus()
    this !is ViewGroup -> requestFocus(direction, rect)
    isFocused -> true
    isFocusable && !hasFocus() -> requestFocus(direction, rect)
    this is ViewRootForTest -> requestFocus(direction, rect)
    // With a previous rect, the next view is searched from that area; if none is found, this view
    // takes focus.
    rect != null -> {
      val outNextFocusedView = FocusFinder.getInstance()
          .findNextFocusFromRect(this, rect, direction)
      outNextFocusedView?.requestFocus(direction, rect) ?: requestFocus(direction, rect)
    }

    else -> {
      val focusedView = if (hasFocus()) findFocus() else null
      val outNextFocusedView =
          FocusFinder.getInstance().findNextFocus(this, focusedView, direction)

      outNextFocusedView?.requestFocus(direction) ?: requestFocus(direction)
    }
  }
}

/**
 * Math.round on floats rounds halves up: 2.5 becomes 3 and -2.5 becomes -2.
 */
internal fun OffsetBounds.toIntRect(): IntRect = IntRect(
    left = Math.round(left),
    top = Math.round(top),
    right = Math.round(right),
    bottom = Math.round(bottom))

public fun Modifier.scaleUpModifier(): Modifier {
  return graphicsLayer(scaleX = 1.2f, scaleY = 1.2f)
}

/**
 * Converts a [FocusDirection] to the matching [View] focus direction constant.
 *
 * @return The direction value if [focusDirection] has a matching constant, `null` otherwise
 */
internal fun focusDirectionToDirection(focusDirection: FocusDirection): Int? =
    when (focusDirection) {
      FocusDirection.Up -> View.FOCUS_UP
      FocusDirection.Down -> View.FOCUS_DOWN
      FocusDirection.Left -> View.FOCUS_LEFT
      FocusDirection.Right -> View.FOCUS_RIGHT
      FocusDirection.Next -> View.FOCUS_FORWARD
      FocusDirection.Previous -> View.FOCUS_BACKWARD
      else -> null
    }

/**
 * Converts a direction constant to a Compose [FocusDirection] value.
 *
 * @return The associated focus direction value, or `null` if [direction] doesn't match any known
 *   constant.
 */
internal fun directionToFocusDirection(direction: Int): FocusDirection? =
    when (direction) {
      View.FOCUS_UP -> FocusDirection.Up
      View.FOCUS_DOWN -> FocusDirection.Down
      View.FOCUS_LEFT -> FocusDirection.Left
      View.FOCUS_RIGHT -> FocusDirection.Right
      View.FOCUS_FORWARD -> FocusDirection.Next
      View.FOCUS_BACKWARD -> FocusDirection.Previous
      else -> null
    }

/**
 * Merges the current payments and errors in the [PaymentResults] with the newly updated payments
 * and errors. This logic handles avoiding any duplicates between the current and new
 * payments/errors.
 */
public fun mergePaymentsAndErrors(
    currentPayments: PaymentResults?,
    newPayments: List<Transfer>,
    newErrors: List<PaymentError>): PaymentResults {
  // Without current results, the new lists are used as given.
  if (currentPayments == null) {
    return PaymentResults(results = newPayments, errors = newErrors)
  }

  // An old entry is dropped if its id appears in either new list, so a payment that now has an
  // error leaves the results and vice versa. New entries are appended after the kept old ones, and
  // duplicates inside the new lists are kept.
  val newPaymentIds = newPayments.map { transfer -> transfer.id }
  val newErrorIds = newErrors.map { error -> error.paymentId }
  val mergedPayments =
      currentPayments.results
          .filterNot {
            newPaymentIds.contains(it.id)
                || newErrorIds.contains(it.id)
          }
          .toMutableList() + newPayments

  val mergedErrors =
      currentPayments.errors
          .filterNot { newPaymentIds.contains(it.paymentId) || newErrorIds.contains(it.paymentId) }
          .toMutableList() + newErrors

  return PaymentResults(results = mergedPayments, errors = mergedErrors)
}

/** Joins [lines] with line breaks; null elements are not allowed. */
internal fun joinLines(lines: AbstractList<*>): String {
  val first = lines.iterator()
  return buildString {
    if (first.hasNext()) {
      // The !! throws on a null element; an empty list gives an empty string.
      append(first.next()!!)
      while (first.hasNext()) {
        append('\n')
        append(first.next()!!)
      }
    }
  }
}
