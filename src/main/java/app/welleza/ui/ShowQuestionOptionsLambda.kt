/*
 * Builds the question map for the dispute screens, keyed by destination id, and emits it once per
 * run. Each answer's selected flag comes from state that already exists: the possession answer
 * from welleZaViewModel and the card-type answers from disputedTransactionType. The
 * credit-or-debit question offers only the card types that the selected card supports, in the
 * order debit, credit, ATM.
 */
package app.welleza.ui

import androidx.lifecycle.LiveDataScope
import app.uihelpers.CallbackDispatcher
import cardinfo.hasDistinctNumber
import cardinfo.hasSecondaryNumber
import cardinfo.isCreditOrCombined
import app.welleza.CardType
import app.welleza.groundsofdispute.Answer
import app.welleza.groundsofdispute.Question
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as Resources

internal suspend fun LiveDataScope<Map<Int, Question>?>.showQuestionOptions(viewModel: DisputeFlowViewModel2) {
    // The comparisons with true and false mean a null possession answer selects neither yes nor
    // no; yesAnswer is kept in a variable because PossessionAnswerHandler receives it too.
    val yesAnswer = Answer(
        R.string.G_Yes,
        viewModel.welleZaViewModel.getPossessionAnswer() == true
    )
    val disputedTransactionType =
        viewModel.disputedTransactionType.value
    // Throws if no card is selected.
    val card = viewModel.welleZaViewModel.selectedCard.value!!

    val creditAnswer =
        Answer(
            R.string.Cards_Household_Credit,
            disputedTransactionType == CardType.CREDIT
        )
    val debitAnswer =
        Answer(
            R.string.Cards_Household_Debit,
            disputedTransactionType == CardType.DEBIT
        )
    val atmAnswer =
        Answer(
            R.string.Cards_Household_Dispute_ATM_account,
            disputedTransactionType == CardType.DEBIT_ATM
        )

    val questionsAndAnswersMap = mapOf(
        Resources.id.cardPossessionQuestionFragment to Question(
            questionText = R.string.Cards_Household_Dispute_Card_In_Possession_Question,
            answers = listOf(
                yesAnswer,
                Answer(
                    R.string.G_No,
                    viewModel.welleZaViewModel.getPossessionAnswer() == false
                )
            ),
            infoText = null,
            answerSelected = PossessionAnswerHandler(viewModel, yesAnswer)
        ),
        Resources.id.creditOrDebitQuestionFragment to Question(
            questionText = R.string.Cards_Household_Dispute_Credit_Or_Debit_Question,
            answers = mutableListOf<Answer>().apply {
                // A card with a secondary number that is also credit or combined gets debit then
                // credit; if none of the three checks holds, the list is empty.
                if (card.hasSecondaryNumber()) {
                    add(debitAnswer)
                }
                if (card.isCreditOrCombined()) {
                    add(creditAnswer)
                }
                if (card.hasDistinctNumber()) {
                    add(atmAnswer)
                }
            },
            infoText = null,
            answerSelected = CardTypeSelector(
                creditAnswer,
                debitAnswer,
                CallbackDispatcher(3, viewModel)
            )
        ),
    )
    // Emits one fixed map holding two questions, whatever the current destination is.
    emit(questionsAndAnswersMap)
}
