/*
 * One question: text and info string ids, answers, tap callback.
 */
package app.welleza.groundsofdispute

data class Question(val questionText: Int, val answers: List<Answer>, val infoText: Int?, val answerSelected: Function1<Answer, Unit>) {
}
