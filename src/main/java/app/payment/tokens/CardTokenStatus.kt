/*
 * Collects per-category token states for one card and picks which one to surface. Each
 * CategoryTokenStatus is added through addTokenStatus, and the category getters read the first
 * matching entry back. preferredTokenStatus builds on those getters. Equality and hashing use only
 * cardId and paymentNetwork, so the collected statuses never affect them.
 */
package app.payment.tokens

import app.googlepay.EnrolmentDetails
import cards.CardType

class CardTokenStatus(val cardId: String, val paymentNetwork: EnrolmentDetails?) {

     /**
      * Holds statuses in the order they were added, and duplicates are kept. The credit and debit
      * getters see only the first entry of each category.
      */
     var tokenStatuses: List<CategoryTokenStatus> = emptyList()

    /**
     * Builds a new list on each call instead of changing the old one, so a list read earlier stays
     * the same.
     */
    fun addTokenStatus(tokenStatus: CategoryTokenStatus){
        tokenStatuses = tokenStatuses.plus(tokenStatus)
    }

    val creditTokenStatus: CategoryTokenStatus?
        get() = tokenStatuses.firstOrNull { it.category == CardType.CREDIT }

    val debitTokenStatus: CategoryTokenStatus?
        get() = tokenStatuses.firstOrNull { it.category == CardType.DEBIT }

    /**
     * Credit wins when both categories need IAV. For example, credit NEEDS_IAV with debit
     * NEEDS_IAV gives the credit entry, and credit ACTIVE with debit NEEDS_IAV gives the debit
     * entry. Any other case gives null, even when statuses exist.
     */
    val preferredTokenStatus: CategoryTokenStatus?
        get() = when {
            creditTokenStatus?.state == EnrollmentStatus.NEEDS_IAV -> creditTokenStatus
            debitTokenStatus?.state == EnrollmentStatus.NEEDS_IAV -> debitTokenStatus
            else -> null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardTokenStatus) {
            return false
        }
        // paymentNetwork must be the same instance, not merely an equal one, and tokenStatuses is
        // ignored.
        return cardId == other.cardId &&
                paymentNetwork === other.paymentNetwork
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + (paymentNetwork?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TokenStatusForCard(cardId=$cardId, paymentNetwork=$paymentNetwork)"
    }

    class CategoryTokenStatus(val category: CardType, val state: EnrollmentStatus,
                              val tokenReferenceId: String?) {
        /**
         * Used when only the category is known, giving the UNKNOWN state and no token reference.
         */
        constructor(category: CardType)
                : this(category, EnrollmentStatus.UNKNOWN, null)

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CategoryTokenStatus) {
                return false
            }
            // category and state are compared by reference, tokenReferenceId by value.
            if (category !== other.category) {
                return false
            }
            if (state !== other.state) {
                return false
            }
            // Kotlin's != calls equals with null handling, so two null references count as equal
            // here.
            return if (tokenReferenceId != other.tokenReferenceId) {
                false
            } else true
        }

        override fun hashCode(): Int {
            var result = category.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + (tokenReferenceId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            val builder = StringBuilder("TokenStatusForCategory(")
            builder.append("category=").append(category)
            builder.append(", tokenStatus=").append(state)
            builder.append(", tokenReferenceId=")
            return builder.append(tokenReferenceId, ")").toString()
        }
    }

}
