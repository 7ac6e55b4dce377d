/*
 * One answer: its text's string resource id and selection flag.
 */
package app.welleza.groundsofdispute

data class Answer(val answerText: Int, var selected: Boolean)
