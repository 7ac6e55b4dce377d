/*
 * Maps a Customer to its isStandardCustomer value; any other input throws ClassCastException.
 */
package accounts.widget

import customer2.Customer
import io.reactivex.rxjava3.functions.Function

object PayloadExtractor : Function<Any, Any> {

    override fun apply(o: Any): Any = (o as Customer).isStandardCustomer

}
