/*
 * Tree helpers for a questionnaire: flatten it in pre-order, find nodes, visit the selected path
 * and move the selection to a given node.
 */
package app.welleza.groundsofdispute

import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

/**
 * Pre-order: the node, then each child's subtree in order; a root with children A(B) and C gives
 * [root, A, B, C].
 */
fun QuestionnaireElement.flattenElements(): List<QuestionnaireElement> =
    items?.fold(mutableListOf(this)) { list, child -> list.also { it.addAll(child.flattenElements()) } }
        ?: listOf(this)

fun QuestionnaireElement.findSelectedItem() = items?.find { it.isSelected }

fun QuestionnaireElement.findById(id: String?) = flattenElements().firstOrNull { it.id == id }

fun QuestionnaireElement.isSectionWithHeader() = !((items == null || items.isEmpty()) || header == null || id == "root")

fun QuestionnaireElement.forEachNode(block: (QuestionnaireElement) -> Unit) {
    if (isSectionWithHeader())
        block(this)
    findSelectedItem()?.forEachNode(block)
}

/**
 * Matches by identity; if the node is not already selected, marks it and all its ancestors, this
 * root included, selected and every other node unselected.
 */
fun QuestionnaireElement.selectPathTo(item: QuestionnaireElement) {
    flattenElements()
        .firstOrNull { it === item }
        ?.takeIf { !it.isSelected }
        ?.also { found ->
            flattenElements()
                .groupBy({ item -> item === found || item.flattenElements().any { it === found } }, { it })
                .forEach { (isElem, children) ->
                    children.forEach {
                        it.isSelected = isElem
                    }
                }
        }
}
