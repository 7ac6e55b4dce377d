/*
 * Provides tree helpers for QuestionnaireElement, all built on a pre-order walk. The walk backs
 * the id search and the flattening. selectPathTo marks a chosen element and then follows
 * already-selected children down from the receiver.
 */
package app.welleza.groundsofdispute

import nb.features.welleza.viewmodel.groundsofdispute.QuestionnaireElement

private fun QuestionnaireElement.forEachNode(block: QuestionnaireElement.() -> Unit) {
    block()
    items?.forEach { it.forEachNode(block) }
}

fun QuestionnaireElement.isSectionWithHeader() = this.header != null && this.items != null

fun QuestionnaireElement.findSelectedItem() = items?.find { it.isSelected }

/**
 * Example: A is selected under the root and B sits under A; B is marked first, then A, and the
 * walk stops on reaching B. Siblings are never deselected.
 */
fun QuestionnaireElement.selectPathTo(child: QuestionnaireElement) {
    var parent: QuestionnaireElement? = child
    parent?.isSelected = true
    parent = findSelectedItem()
    while (parent != null && parent !== child) {
        parent.isSelected = true
        parent = parent.findSelectedItem()
    }
}

/**
 * Returns the first pre-order match, though the walk still visits every node.
 */
fun QuestionnaireElement.findById(id: String?): QuestionnaireElement? {
    var result: QuestionnaireElement? = null
    forEachNode {
        if (result == null && this.id == id) result = this
    }
    return result
}

fun QuestionnaireElement.flattenElements(): List<QuestionnaireElement> = ArrayList<QuestionnaireElement>().apply {
    forEachNode { add(this) }
}
