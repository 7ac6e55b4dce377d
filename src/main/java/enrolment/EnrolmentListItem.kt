/*
 * A titled group of authentication item types, held in a mutable ArrayList.
 */
package enrolment

data class EnrolmentListItem(val title: String,
                             val types: ArrayList<AuthItemType>)
