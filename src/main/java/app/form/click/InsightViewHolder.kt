/*
 * Binds an ActionableInsight to a list row that shows a creation-date label, title, description,
 * an optional icon, an action button and a close button. createView inflates the layout and builds
 * binding, which bind then reads, so createView must run before any bind. For a type supported
 * under the feature flags, the action button takes a primary-kind action (or else a dismiss-kind
 * one) and the close button shows only when a dismiss-kind action exists. Otherwise the close
 * button is hidden and the action button reads OK and gets a DepositClickListener built with 1.
 */
package app.form.click

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.common.features.FeatureFlags
import app.dispatch7.createCategoryIcon
import app.insights2.ActionableInsight
import app.insights2.InsightActionKind
import app.ui.binding.LinearTextBinding
import carousel.binding.BannerBinding
import deposit.DepositClickListener
import insights.actionable.InsightActionHandler
import insights.actionable.InsightDismissHandler
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.pfm.R as PfmResources
import org.koin.java.KoinJavaComponent

class InsightViewHolder : CreatingViewHolder<Any>() {
  lateinit var binding: LinearTextBinding
  lateinit var dismissHandler: InsightDismissHandler
  lateinit var actionHandler: InsightActionHandler
  val session: FeatureFlags = KoinJavaComponent.get(FeatureFlags::class.java)

  override fun bind(item: Any) {
    // Any item that is not an ActionableInsight throws ClassCastException here.
    val insight = item as ActionableInsight
    // createdTime is epoch milliseconds read in the device time zone; a null time leaves the date
    // label empty.
    val createdLocalDateTime = insight.createdTime?.let {
      LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault())
    }

    // "Today" needs the same calendar date in the device zone, so an insight created at 23:50
    // yesterday shows a formatted date instead.
    val today = createdLocalDateTime != null && LocalDate.from(
        createdLocalDateTime) == LocalDate.now()
    val createText = if (today) {
      binding.text.context.getText(UiToolkitResources.string.G_Today)
    } else {
      createdLocalDateTime?.let { DateFormatter.instance().format(it, false) }
    }
    binding.text.text = createText

    binding.content.run {
      primaryLabel.text = insight.title
      bodyText.text = insight.description
      if (insight.type.isSupported(session)) {
        // Clearing text and listener first means a row bound again keeps nothing from an earlier
        // insight when no action matches.
        ctaButton.text = null
        ctaButton.setOnClickListener(null)
        // find walks insightActions in their own order, so the first action whose kind is in the
        // list wins. If only a DISMISS action exists, it lands on both buttons.
        var action = insight.insightActions.find { it.data.kind in primaryActions }
        if (action == null) {
          action = insight.insightActions.find { it.data.kind in dismissActions }
        }
        action?.let {
          ctaButton.text = it.label
          ctaButton.setOnClickListener(
              ItemClickListener(this@InsightViewHolder, it.data.kind, insight))
        }
        val dismiss = insight.insightActions.find {
          it.data.kind in dismissActions
        }
        dismiss?.let {
          closeButton.run {
            setOnClickListener(
                SecondItemClickListener(this@InsightViewHolder, it, insight))
            visibility = View.VISIBLE
          }
        } ?: run {
          closeButton.visibility = View.GONE
        }
      } else {
        closeButton.visibility = View.GONE
        ctaButton.text = ctaButton.context.getString(UiToolkitResources.string.G_Ok)
        ctaButton.setOnClickListener(DepositClickListener(1, this@InsightViewHolder, insight))
      }
      val icon = insight.icon
      // An icon value of 0 hides the image; any other value is drawn with the insight's color.
      if (icon != 0) {
        imageView.visibility = View.VISIBLE
        imageView.setImageDrawable(
            createCategoryIcon(imageView.context, insight.color, insight.icon))
      } else {
        imageView.visibility = View.GONE
      }
    }
  }

  override fun createView(context: Context): View {
    val rootView = LayoutInflater.from(context)
        .inflate(PfmResources.layout.actionable_insight_list_item, null, false)
    // A missing child view fails fast with the resource name in the message, not later inside
    // bind.
    val banner = ViewBindings.findChildViewById<View>(rootView, PfmResources.id.insight_card)
        ?.let { BannerBinding.bind(it) }
        ?: throw NullPointerException("Missing required view with ID: ".plus(
            rootView.resources.getResourceName(PfmResources.id.insight_card)))
    val text = ViewBindings.findChildViewById<TextView>(rootView, PfmResources.id.time_stamp)
        ?: throw NullPointerException("Missing required view with ID: ".plus(
            rootView.resources.getResourceName(PfmResources.id.time_stamp)))
    // The layout root must be a LinearLayout, or this cast throws.
    binding = LinearTextBinding(rootView as LinearLayout, banner, text)
    return rootView
  }

  companion object {
    val primaryActions = listOf(
        InsightActionKind.CREATE_BUDGET,
        InsightActionKind.VIEW_BUDGET,
        InsightActionKind.VIEW_TRANSACTIONS,
        InsightActionKind.VIEW_TRANSACTION,
        InsightActionKind.CATEGORIZE_TRANSACTIONS,
        InsightActionKind.REFRESH_CREDENTIAL,
        InsightActionKind.VIEW_LEFT_TO_SPEND
    )
    /**
     * A kind in both lists could not occur: these two kinds serve as the fallback action and as
     * the close button's action.
     */
    val dismissActions = listOf(InsightActionKind.DISMISS, InsightActionKind.ACKNOWLEDGE)
  }
}
