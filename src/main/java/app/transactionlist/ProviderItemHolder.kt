/*
 * Binds a provider status row, choosing its icon, colours and two texts from the provider's state,
 * access type and remaining days until authentication. initViews resolves the header text colour
 * from the theme and builds the view binding, so it has to run before bind, which reads both.
 * Error states show the item's texts as given, and other states build texts from string resources
 * with a bold part. The top and bottom margins depend on the item's selectable and highlighted
 * flags.
 */
package app.transactionlist

import android.graphics.PorterDuff
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import adapter.ViewHolderBase
import app.bindings.ProviderItemBinding
import com.cydalia.ncc.R as NccResources
import app.ui.items.ProviderState.ABOUT_TO_EXPIRE
import app.ui.items.ProviderState.ERROR
import app.ui.items.ProviderState.EXPIRED
import app.ui.items.ProviderState.TEMPORARY_ERROR
import app.ui.items.ProviderStateItem
import java.util.EnumSet
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.mmf.R
import provider.ProviderType
import util.resolveThemeResourceId
import androidx.viewbinding.ViewBindings
class ProviderItemHolder : ViewHolderBase<Any>() {
  /**
   * Theme colour for text on the normal background, which stays 0 until initViews resolves it.
   */
  var headerTextColor: Int = 0
  lateinit var binding: ProviderItemBinding

  override fun bind(item: Any) {
    item as ProviderStateItem
    val provider = item.provider
    val context = itemView.context
    // Only ERROR gets the notification icon, and TEMPORARY_ERROR gets the refresh icon like the
    // non-error states.
    val icon = if (item.providerState == ERROR) {
      context.getDrawable(UiToolkitResources.drawable.ic_notification)
    } else {
      context.getDrawable(NccResources.drawable.ncc_refresh)
    }
    binding.icon.setImageDrawable(icon)

    val bgColor: Int
    val onBgColor: Int

    // bgColor holds a colour resource id in both branches and is resolved once below, while
    // onBgColor is already a colour value.
    when (item.providerState) {
      ERROR, TEMPORARY_ERROR -> {
        bgColor = NccResources.color.ncc_snek_error_background
        onBgColor = context.getColor(NccResources.color.ncc_black)
      }
      else -> {
        bgColor = context.resolveThemeResourceId(NccResources.attr.ncc_secondaryBackground)
        onBgColor = headerTextColor
      }
    }
    binding.root.setBackgroundColor(context.getColor(bgColor))
    binding.primaryText.setTextColor(onBgColor)
    binding.subtitle.setTextColor(onBgColor)
    // SRC_IN tints the icon's opaque pixels with the same colour as the text.
    binding.icon.setColorFilter(onBgColor, PorterDuff.Mode.SRC_IN)

    val isError = EnumSet.of(ERROR, TEMPORARY_ERROR).contains(item.providerState)
    if (isError) {
      binding.primaryText.text = item.primaryText
      binding.subtitle.text = item.subtitle
      // A null or empty subtitle hides the view.
      binding.subtitle.visibility =
          if (item.subtitle?.isNotEmpty() == true) View.VISIBLE else View.GONE
    } else {
      require(!EnumSet.of(ERROR, TEMPORARY_ERROR).contains(item.providerState)) {
        "Provider state ${item.providerState}"
      }
      val prefix = SpannableStringBuilder().apply {
        // An empty primaryText picks InfoText2 whatever the access type, an OPEN_BANKING provider
        // in EXPIRED state picks the expired message, other OPEN_BANKING states pick InfoText2,
        // and any other access type picks InfoText1.
        val message = when {
          item.primaryText.isEmpty() -> UiToolkitResources.string.PFM_HH_ProductUpdateStatus_InfoText2
          provider.accessType == ProviderType.OPEN_BANKING -> {
            if (item.providerState == EXPIRED) {
              UiToolkitResources.string.PFM_HH_ProductAuthenticationExpired_InfoText1
            } else {
              UiToolkitResources.string.PFM_HH_ProductUpdateStatus_InfoText2
            }
          }
          else -> UiToolkitResources.string.PFM_HH_ProductUpdateStatus_InfoText1
        }
        append(context.getString(message))
        // A blank primaryText adds no separator, and after trimming it leaves an empty bold span.
        if (item.primaryText.isNotBlank()) append(" ")
        val start = length
        append(item.primaryText.trim())
        setSpan(StyleSpan(BOLD), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
      }
      binding.primaryText.text = SpannedString(prefix)

      // A non-null subtitle is used as given; otherwise the days-until-authentication text is
      // built, and a null daysToAuth clears the subtitle to null.
      binding.subtitle.text = item.subtitle
          ?: run {
            require(!EnumSet.of(ERROR, TEMPORARY_ERROR).contains(item.providerState)) {
              "Provider state ${item.providerState}"
            }
            item.daysToAuth?.let { daysToAuth ->
              context.resources.getQuantityString(
                UiToolkitResources.plurals.G_N_Days,
                daysToAuth,
                daysToAuth
              )?.let { daysText ->

                val builder = SpannableStringBuilder().apply {
                  append(context.getString(UiToolkitResources.string.PFM_HH_ProductAuthenticationStatus_InfoText))
                  append(" ")
                  val start = length
                  append(daysText)
                  setSpan(StyleSpan(BOLD), start, length, SPAN_INCLUSIVE_EXCLUSIVE)
                  // Only ABOUT_TO_EXPIRE adds a second line with the re-authentication prompt.
                  if (item.providerState == ABOUT_TO_EXPIRE) {
                    append('\n')
                    append(context.getString(UiToolkitResources.string.PFM_HH_ReAuthenticate_InfoText))
                  }
                }
                SpannedString(builder)
              }
            }
          }
    }

    binding.root.run {
      tag = provider.displayName
      // The cast requires the parent to supply MarginLayoutParams, and assigning layoutParams back
      // makes the view apply the new margins.
      layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin = if (item.selectable) {
          context.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_small)
        } else {
          0
        }
        bottomMargin = if (item.highlighted) {
          context.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        } else {
          0
        }
      }
    }
  }

  override fun initViews() {
    // With resolveRefs true, attribute references are followed, and the resolved data is stored as
    // the colour.
    TypedValue()
        .also { itemView.context.theme.resolveAttribute(NccResources.attr.ncc_headerText, it, true) }
        .also { headerTextColor = it.data }

    // Looks up each child view; the id of the first missing one is reported.
    val view = itemView
    var id = R.id.elapsed_time
    val primaryText: TextView? = ViewBindings.findChildViewById(view, id)
    if (primaryText != null) {
      id = R.id.refresh_icon
      val icon: ImageView? = ViewBindings.findChildViewById(view, id)
      if (icon != null) {
        id = R.id.time_to_auth
        val subtitle: TextView? = ViewBindings.findChildViewById(view, id)
        if (subtitle != null) {
          // Casting the root to RelativeLayout throws if the item layout's root is another view
          // type.
          binding = ProviderItemBinding(icon, view as RelativeLayout, primaryText, subtitle)
          return
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }
}
