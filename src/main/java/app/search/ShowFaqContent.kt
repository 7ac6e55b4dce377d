/*
 * DialogOption value naming an FAQ category, a subcategory with its title, and a question.
 */
package app.search

data class ShowFaqContent(
	val categoryId: String,
	val subcategoryId: String,
	val subcategoryTitle: String,
	val question: String
) : DialogOption
