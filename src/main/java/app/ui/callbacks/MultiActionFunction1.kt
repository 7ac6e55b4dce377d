/*
 * Runs one of several single-argument UI actions, picked by caseId, combining the object captured
 * in arg with the value passed to invoke. Each branch casts arg, and where needed value, to the
 * types its case expects. The branches set a semantics description, set a presenter flag, open a
 * web page, change the app variant, launch an activity result, build a search option or navigate
 * back. Only the search branch returns a computed object; all others return Unit.
 */
package app.ui.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment.form.PaymentFormPresenter2
import app.searchsuggest.SearchItemGrouper
import app.settings2.VariantSettings
import app.settings2.VariantUpdateAction
import app.ui5.LoginStatusFragment
import app.ui.util.EventUtils
import app.wearables3.WearablesFragment
import nb.common.config.AppVariant
import search2.FaqItemOption
import search2.FaqItemOptionCategoryInfo
import search2.SearchItem
import ui.language.LanguageFragment

// One-argument callback whose behaviour is selected by caseId.
class MultiActionFunction1(public val caseId: Int, public val arg: Any?) : Function1<Any?, Any?> {
  /**
   * A caseId paired with mismatched arg or value types throws ClassCastException at the cast.
   */
  public override operator fun invoke(value: Any?): Any? {
        when (this.caseId) {
            0 -> {
                val receiver: SemanticsPropertyReceiver = value as SemanticsPropertyReceiver
                // StepIndicator uses this case as its semantics block, so value is the receiver
                // and arg is the description text.
                receiver.contentDescription = this.arg as String
                return Unit
            }

            1 -> {
                val presenter: PaymentFormPresenter2 = this.arg as PaymentFormPresenter2
                // The incoming value is ignored; the flag is always set to true.
                presenter.accountErrorEnabled = true
                return Unit
            }

            2 -> {
                val fragment: LoginStatusFragment = this.arg as LoginStatusFragment
                val intent: android.content.Intent = android.content.Intent("android.intent.action.VIEW")
                intent.setData(android.net.Uri.parse("https://app.bankid.com/"))
                // If no app can handle the VIEW intent, the exception is swallowed and nothing
                // happens.
                try {
                    fragment.startActivity(intent)
                } catch (ignored: android.content.ActivityNotFoundException) {
                }
                return Unit
            }

            3 -> {
                val intValue: Int = value as Int
                val settings: VariantSettings = (this.arg as LanguageFragment).presenter as VariantSettings
                val variant: AppVariant = settings.variant
                // The update is skipped only when the chosen id already matches the current
                // variant and that variant is enabled.
                if (intValue != variant.getId() || !variant.enabled()) {
                    val action: VariantUpdateAction = VariantUpdateAction(settings, intValue)
                    val scheduled = N8.j_2(action).q(c9.a_2.b)
                    N8.t_2(scheduled).o()
                }
                return Unit
            }

            4 -> {
                val intent: android.content.Intent = value as android.content.Intent
                (this.arg as ActivityResultLauncher<Intent>).launch(intent)
                return Unit
            }

            5 -> {
                val item: SearchItem = value as SearchItem
                val itemName: String = item.itemName
                val categoryMetadata: Map<String, String>? = item.metadata
                var subCategoryTitle: String = ""
                // A null metadata map or a missing key falls back to an empty string, so an item
                // without metadata yields ("", "", "").
                val categoryId: String = categoryMetadata?.get("category_id") ?: ""
                val subCategoryMetadata: Map<String, String>? = item.metadata
                val subCategoryId: String = subCategoryMetadata?.get("sub_category_id") ?: ""
                val titleMetadata: Map<String, String>? = item.metadata
                if (titleMetadata != null) {
                    val title: String? = titleMetadata.get("sub_category_title")
                    if (title != null) {
                        subCategoryTitle = title
                    }
                }
                val list: MutableList<FaqItemOptionCategoryInfo> =
                    mutableListOf(FaqItemOptionCategoryInfo(categoryId, subCategoryId, subCategoryTitle))
                val option: FaqItemOption = FaqItemOption(itemName, subcategories = list)
                val parameters: SearchItemGrouper.Parameters = this.arg as SearchItemGrouper.Parameters
                parameters.predicate.test(option)
                // This is the only branch returning something other than Unit; the option is
                // returned whatever the predicate test gives.
                return option
            }

            else -> {
                // Any caseId other than 0 to 5 ends here; the interaction is tracked before
                // navigating back.
                val fragment: WearablesFragment = this.arg as WearablesFragment
                Analytics.trackInteraction("Wearables-PaymentDevices-Back", InteractionEvent.ComponentType.BUTTON, null)
                EventUtils.navigateBack(fragment)
                return Unit
            }
        }
    }

}
