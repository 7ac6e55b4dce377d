/*
 * One question: text and info resource ids, answers, selection callback.
 */
package app.welleza.groundsofdispute

data class Question(
    val questionText: Int,
    val answers: List<Answer>,
    val infoText: Int?,
    val answerSelected: (Answer) -> Unit
)
