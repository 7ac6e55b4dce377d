/*
 * Packs several UI callbacks into one function object, with cid choosing the case and first and
 * second cast to whatever that case needs. Case 0 runs a dispatcher and opens a list of attachment
 * sources for a field; case 1 replaces the current fragment with one showing a user id; case 2
 * runs a lambda and then sets a Compose flag to false. Any other cid handles a signing activity
 * result, either enrolling a card or marking the flow done. A cid paired with the wrong argument
 * types fails with ClassCastException only when invoked.
 */
package app.callbacks3

import androidx.compose.runtime.MutableState
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.mellenix.ui2.MelleNixActivateFragment2
import app.compose4.ShowUserIdFragment
import bundles.build
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.authentication.signing.SigningActivity
import nb.features.welleza.ui.groundsofdispute.AttachmentField
import nb.features.profiletab.settings.userid.view.ShowUserIdSigningFragment

class CallbackAction(private val cid: Int, private val first: Any?, private val second: Any?) : () -> Unit {

    override fun invoke() {

        when (cid) {
            0 -> {
                (first as ActionDispatcher)()
                val field = second as AttachmentField
                val builder = AlertDialog.Builder(field.context)
                val context = builder.context
                val sources = AttachmentField.Source.sourcesFor(context)
                // Labels come from the same sourcesFor list that AttachmentSourceClickListener
                // indexes, so a tapped row position maps straight to its Source.
                val items = sources.map { context.getString(it.titleRes) }.toTypedArray()
                builder.setItems(items, AttachmentSourceClickListener(field, builder))
                builder.show()
            }
            // Pending transactions are run first, so the replace is applied after any queued
            // fragment changes.
            1 -> {
                (first as ShowUserIdSigningFragment).parentFragmentManager.executePendingTransactions()
                (first as ShowUserIdSigningFragment).parentFragmentManager.replaceFragmentAndCommit(
                    ShowUserIdFragment().apply {
                    arguments = build("show_user_id" to (second as String?))
                })
            }
            2 -> {
                (first as () -> Unit)()
                (second as MutableState<Boolean>).value = false
            }
            else -> {
                val result = first as ActivityResult
                val resultData: Intent? = result.data

                val code: String? = resultData?.getStringExtra("code")
                resultData?.let { SigningActivity.getErrorCode(it) }

                val fragment = second as MelleNixActivateFragment2

                with(fragment.enrolmentViewModel) {
                    when (result.resultCode) {
                        Activity.RESULT_OK -> {
                            // RESULT_OK with a code continues enrolment on ioDispatcher, using the
                            // part and sign read from policyState at this moment; RESULT_OK
                            // without a code just ends the flow.
                            if (code != null) {
                                val currentPart =
                                    policyState.value.enrolledCardPart
                                val currentSign =
                                    policyState.value.sign
                                viewModelScope.launch(ioDispatcher) {
                                    enrollCard(currentPart, code, currentSign)
                                }
                            } else {
                                setDone()
                            }
                        }

                        // Activity.RESULT_FIRST_USER is 1, so that result is treated the same as a
                        // cancel; any other code is ignored.
                        Activity.RESULT_CANCELED, 1 -> {
                            setDone()
                        }
                        else -> Unit
                    }
                }
            }
        }


    }
}
