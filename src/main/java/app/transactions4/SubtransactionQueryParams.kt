package app.transactions4

/**
 * Query params for fetching subtransactions
 */
data class SubtransactionQueryParams(

        /**
         * The account id to which the transaction belongs.
         */
        val accountId: String,

        /**
         * The id of the parent transaction
         */
        val subtransactionId: String,

        /**
         * The continuation key. Used for pagination.
         */
        val continuationKey: String?)
