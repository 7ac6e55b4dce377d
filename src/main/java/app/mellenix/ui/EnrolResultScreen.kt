/*
 * Shows the result of a card enrolment as a scrolling column with an image, a title, a description
 * and action buttons. The result state is first mapped to local values: the image, the title and
 * the description, plus a card type label and a CardType in a Ref for a debit or credit success.
 * Rendering then reads those locals. A debit or credit success adds a primary button that goes
 * through EnrolCardLambda with case 0, which logs the provider and card type and then calls
 * onEnrolSecondCardClicked. Every state shows a close button that calls onExitClicked.
 */
package app.mellenix.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.enrolment3.EnrolmentResult
import app.ui.button.Button
import app.ui.button.ButtonStyle
import app.ui.padding2.edgeToEdgePadding
import cards.CardType
import colors.selectThemeColorInverse
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import dimens.ClickToPayDimens
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import kotlin.jvm.internal.Ref

/**
 * This screen is displayed after a failed/successful enrolment is made.
 */
@Composable
internal fun showEnrolResult(
    result: EnrolmentResult,
    onExitClicked: () -> Unit,
    onEnrolSecondCardClicked: () -> Unit,
) {
    // Starting values: all three success states keep the success image, and the empty strings and
    // CardType.UNKNOWN stay for any branch that doesn't overwrite them.
    var imageDrawable = R.drawable.ncc_success
    var title = ""
    var description = ""
    var cardType = ""
    // The card type is wrapped in Ref.ObjectRef because EnrolCardLambda takes it as a Serializable
    // and reads element when clicked. Each branch swaps in a fresh Ref rather than changing
    // element.
    var cardTypeForSecondCardEnrol = Ref.ObjectRef<CardType>().apply { this.element = CardType.UNKNOWN }

    // Each branch overwrites only what differs from the defaults. For example, SUCCESS_CREDIT
    // keeps the success image, loads the credit label and formats the add-another-card description
    // with it.
    when (result.resultState) {
        EnrolmentResultState.SUCCESS -> {
            // Plain SUCCESS leaves cardType empty and the Ref at UNKNOWN; the add-another-card
            // button isn't shown for this state, so those values go unused.
            title = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Success_Title)
            description = stringResource(
                faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Success_Description,
                result.cardProductName,
            )
        }

        EnrolmentResultState.SUCCESS_DEBIT -> {
            title = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Success_Title)
            // The localized debit label goes into the description here and later into the
            // add-another-card button text.
            cardType = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Type_Debit)
            cardTypeForSecondCardEnrol = Ref.ObjectRef<CardType>().apply { this.element = CardType.DEBIT }
            description = stringResource(
                faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Success_Add_Another_Card,
                cardType,
            )
        }

        EnrolmentResultState.SUCCESS_CREDIT -> {
            title = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Success_Title)
            cardType = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Type_Credit)
            cardTypeForSecondCardEnrol = Ref.ObjectRef<CardType>().apply { this.element = CardType.CREDIT }
            description = stringResource(
                faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Success_Add_Another_Card,
                cardType,
            )
        }

        // IN_PROGRESS puts the provider name into its description rather than the card product
        // name.
        EnrolmentResultState.IN_PROGRESS -> {
            imageDrawable = nb.features.mellenix.R.drawable.enrolment_result_waiting
            title = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_InProgress_Title)
            description = stringResource(
                faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_InProgress_Description,
                result.providerName,
            )
        }

        // An age failure shares the error image and title with the generic error but has its own
        // description.
        EnrolmentResultState.ERROR_AGE -> {
            imageDrawable = nb.features.mellenix.R.drawable.enrolment_result_error
            title = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Error_Title)
            description = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Review_Details_Error_Age)
        }

        // NONE is shown exactly like ERROR.
        EnrolmentResultState.NONE, EnrolmentResultState.ERROR -> {
            imageDrawable = nb.features.mellenix.R.drawable.enrolment_result_error
            title = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Error_Title)
            description = stringResource(faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Error_Description)
        }

        // Any other state keeps the defaults set above.
        else -> {}
    }

    AppTheme(false) {
        Surface(
            color = selectThemeColorInverse(
                AppColors.backgroundPrimary,
                AppColors.textPrimary,
            )
        ) {
            // The column scrolls vertically, so the buttons stay reachable with long descriptions
            // or large fonts. The edge-to-edge padding is applied before the horizontal screen
            // padding.
            Column(
                modifier = Modifier
                    .edgeToEdgePadding(x0.G0_2.e)
                    .padding(horizontal = Dimens.screenHorizontalPadding)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
            ) {
                // The image is decorative: a null contentDescription makes accessibility services
                // skip it, and it is centred at a fixed size from ClickToPayDimens.
                Image(
                    painter = painterResource(id = imageDrawable),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = Dimens.imageTopPadding)
                        .size(ClickToPayDimens.resultImageSize)
                        .align(Alignment.CenterHorizontally),
                )
                Spacer(modifier = Modifier.height(Dimens.imageBottomSpacing))
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = Dimens.contentSpacing),
                    fontSize = Dimens.titleFontSize,
                    textAlign = TextAlign.Center,
                    style = AppTypography.title,
                )
                Spacer(modifier = Modifier.height(Dimens.textSpacing))
                Text(
                    text = description,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = Dimens.contentSpacing),
                    fontSize = Dimens.bodyFontSize,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body,
                )
                Spacer(modifier = Modifier.height(Dimens.contentSpacing))

                // Buttons are built as composable lambdas so that ButtonsLayout decides their
                // placement. A new EnrolCardLambda is created on each recomposition, carrying
                // result and the Ref, so a click reports result.providerId and the code of
                // element.
                val addAnotherCardSurface: @Composable () -> Unit = {
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = Dimens.screenHorizontalPadding),
                        style = ButtonStyle.Primary,
                        text = stringResource(
                            faq.model.common.uitoolkit.R.string.Cards_MelleNix_Enrol_Result_Add_Another_Card_CTA,
                            cardType,
                        ),
                        onClick = EnrolCardLambda(result, cardTypeForSecondCardEnrol, onEnrolSecondCardClicked, caseId = 0),
                    )
                }
                // The exit button is passed to ButtonsLayout in both branches.
                val exitButtonSurface: @Composable () -> Unit = {
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = Dimens.screenHorizontalPadding),
                        style = ButtonStyle.Secondary,
                        text = stringResource(faq.model.common.uitoolkit.R.string.G_Close),
                        onClick = onExitClicked,
                    )
                }

                // Only a debit or credit success offers enrolling the other card part
                if (result.resultState == EnrolmentResultState.SUCCESS_DEBIT ||
                    result.resultState == EnrolmentResultState.SUCCESS_CREDIT
                ) {
                    // The add-another-card button is passed to ButtonsLayout ahead of the exit
                    // button.
                    ButtonsLayout(
                        listOf(
                            addAnotherCardSurface,
                            exitButtonSurface,
                        ),
                    )
                } else {
                    // Every other state, including plain SUCCESS, IN_PROGRESS and the errors,
                    // offers only Close.
                    ButtonsLayout(listOf(exitButtonSurface))
                }
                // A bottom spacer as tall as the navigation bar keeps the last button clear of the
                // system bar when scrolled to the end.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}
