/*
 * A two-argument lambda serving unrelated callers, chosen by [kind]: a due-date result for the
 * cross-border payment, three composable bodies run with [p1] as the Composer, and the button
 * result of the signing method guidance dialog. The composable kinds build an @Composable () ->
 * Unit and call it as a Function2 with the composer and changed flags, so p1 must be the Composer
 * of the calling composition. The dialog kind opens a link, notifies the listener or launches
 * signing settings, then logs which button was pressed.
 */
package app.ui.listeners2

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.compose.util.ProvideKoinContext
import app.compose5.EditEmailTitle
import androidx.compose.runtime.Composable
import compose.util.ComposeUtils
import app.crossborder.CrossBorderPaymentPresenter
import app.crossborder.CrossBorderPaymentPresenter2
import app.di3.BulletList
import app.ui6.FragmentType
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.R
import nb.features.signing_settings.view.SigningMethodGuidanceFragment
import java.time.LocalDate

class ResultLambda(
    idx: Int,
    val kind: Int,
    val target: Any,
) : (Any?, Any?) -> Unit {

    constructor(kind: Int, target: Fragment) : this(0, kind, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        when (kind) {
            0 -> {
                // Only p2, the selected LocalDate, is used; p1 is ignored.
                val date = p2 as LocalDate
                ((target as PaymentInfoFragment).presenter as CrossBorderPaymentPresenter2).onDueDateSelected(date)
            }
            // [target] must be the List<String> of bullet texts.
            1 -> {
                // BulletList lays its texts out in a column, so it is given one.
                val content: @Composable () -> Unit = { Column { BulletList(target as List<String>) } }
                (content as Function2<Composer, Int, Unit>).invoke(p1 as Composer, ComposeUtils.updateChangedFlags(7))
            }
            // Compiled, a composable lambda takes the composer and the changed flags.
            2 -> {
                // [target] is the content composed inside ProvideKoinContext.
                val content: @Composable () -> Unit = { ProvideKoinContext(target as @Composable () -> Unit) }
                (content as Function2<Composer, Int, Unit>).invoke(p1 as Composer, ComposeUtils.updateChangedFlags(7))
            }
            3 -> {
                // [target] is the Modifier handed to EditEmailTitle; kind 3 passes 1 to
                // updateChangedFlags where kinds 1 and 2 pass 7.
                val content: @Composable () -> Unit = { EditEmailTitle(target as Modifier) }
                (content as Function2<Composer, Int, Unit>).invoke(p1 as Composer, ComposeUtils.updateChangedFlags(1))
            }
            else -> with(target as SigningMethodGuidanceFragment) {
                // p2 must be a Bundle; an absent button id reads as 0, which matches no button and
                // yields an empty analytics name.
                val linkText = when ((p2 as Bundle).getInt("result_key_ncc_confirm_button_id")) {
                    DialogInterface.BUTTON_NEUTRAL -> {
                        val action = Uri.parse(getString(R.string.Signing_Choose_New_Signing_Method_Url))
                        when {
                            // The guidance link opens in a custom tab when CustomTabActivity can
                            // handle it, otherwise through a chooser for ACTION_VIEW.
                            CustomTabActivity.canHandle(action) ->
                                startActivity(CustomTabActivity.buildIntent(requireContext(), action, null))
                            else -> try {
                                startActivity(
                                    Intent.createChooser(Intent(Intent.ACTION_VIEW, action), "")
                                )
                            } catch (e: ActivityNotFoundException) {
                                e.toString()
                                // If no app can view the link, the listener is notified just as
                                // for the Later button.
                                listener?.onSelect()
                            }
                        }
                        "Nemid-Removed-Guidance-More-Info"
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // Later only notifies the listener; nothing is started.
                        listener?.onSelect()
                        "Nemid-Removed-Guidance-Later"
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        val intent = Intent(
                            activity,
                            FragmentType.SIGNING_SETTINGS_ACTIVITY.activityClass(),
                        ).apply { putExtra("extra_opened_in_onboarding_flow", true) }
                        // Signing settings open through resultLauncher, flagged as opened in the
                        // onboarding flow.
                        resultLauncher.launch(intent)
                        "Nemid-Removed-Guidance-OK"
                    }
                    else -> ""
                }
                // The event is sent after the branch's action has run, with the label that branch
                // returned.
                Analytics.trackInteraction(
                    linkText,
                    InteractionEvent.ComponentType.BUTTON,
                    null,
                )
            }
        }
    }
}
