package app.loans

/** The product codes of car loans, which get the car icon among the other loans. */
val CAR_LOAN_PRODUCT_CODES: Set<String> = setOf("CAR", "FIO", "HPCLFI003", "HPCLFI008")
