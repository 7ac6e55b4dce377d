/*
 * Rx predicate keeping categories whose code contains the case-sensitive substring
 * "uncategorized".
 */
package app.finance

import app.tink.model.Category
import io.reactivex.rxjava3.functions.Predicate

object UncategorizedFilter : Predicate<Category> {
    override fun test(category: Category): Boolean {
        return category.code.contains("uncategorized")
    }

}
