package app.loans.details

import B0.h_2
import Q0.i_2
import Y0.b_2
import app.concurrent.SerializationUtils
import x0.B0_2
import z0.d_2

object LoanDetailsComposables {

    /**
     * Held in the object so every use shares one lambda instance instead of building a new one.
     */
    val itemContent: b_2 = b_2(954020577, false, { _: d_2, composer: i_2, changed: Int ->
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 17) == 16 && composer.h()) {
            composer.E()
        } else {
            SerializationUtils.renderContent(composer, h_2.n(B0_2.a_2.c(composer).e))
        }
    })

}
