package app.welleza.ui

import androidx.lifecycle.LiveDataScope
import callbacks.CallbackDispatcher2
import cardinfo.hasDistinctNumber
import cardinfo.hasSecondaryNumber
import cardinfo.isCreditOrCombined
import app.welleza.CardType
import app.welleza.groundsofdispute.Answer
import app.welleza.groundsofdispute.Question
import faq.model.common.uitoolkit.R
import nb.features.welleza.R as Resources

/**
 * Maps each question screen to its question. fulfilledAnswer marks the option already chosen, so
 * revisiting a screen shows the earlier choice.
 */
internal suspend fun LiveDataScope<Map<Int, Question>?>.showQuestionOptions(viewModel: DisputeFlowViewModel2) {
    val yesAnswer = Answer(
        answerText = R.string.G_Yes,
        fulfilledAnswer = viewModel.welleZaViewModel.getPossessionAnswer() == true
    )
    val disputedTransactionType =
        viewModel.disputedTransactionType.value
    val card = viewModel.welleZaViewModel.selectedCard.value!!

    val creditAnswer =
        Answer(
            answerText = R.string.Cards_Household_Credit,
            fulfilledAnswer = disputedTransactionType == CardType.CREDIT
        )
    val debitAnswer =
        Answer(
            answerText = R.string.Cards_Household_Debit,
            fulfilledAnswer = disputedTransactionType == CardType.DEBIT
        )
    val atmAnswer =
        Answer(
            answerText = R.string.Cards_Household_Dispute_ATM_account,
            fulfilledAnswer = disputedTransactionType == CardType.DEBIT_ATM
        )

    val questionsAndAnswersMap = mapOf(
        Resources.id.cardPossessionQuestionFragment to Question(
            questionTextRes = R.string.Cards_Household_Dispute_Card_In_Possession_Question,
            availableAnswers = listOf(
                yesAnswer,
                Answer(
                    answerText = R.string.G_No,
                    fulfilledAnswer = viewModel.welleZaViewModel.getPossessionAnswer() == false
                )
            ),
            null,
            callback = PossessionAnswerHandler2(viewModel, yesAnswer)
        ),
        Resources.id.creditOrDebitQuestionFragment to Question(
            questionTextRes = R.string.Cards_Household_Dispute_Credit_Or_Debit_Question,
            availableAnswers = mutableListOf<Answer>().apply {
                // Options depend on which numbers the card has, in the order debit, credit, ATM. A
                // card matching none gets an empty list.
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
            null,
            callback = CardTypeSelector(
                creditAnswer,
                debitAnswer,
                CallbackDispatcher2(viewModel)
            )
        ),
    )
    emit(questionsAndAnswersMap)
}
