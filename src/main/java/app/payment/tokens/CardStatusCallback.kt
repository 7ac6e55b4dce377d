package app.payment.tokens

class CardStatusCallback<R: v5.j_2?>(private val callback: S8.b_2.a_2<String>): v5.k<R> {

    override fun a(result: R) {
        // The cast throws ClassCastException for any other result type.
        val template: Z5.a_2.b_2 = result as Z5.a_2.b_2
        val status = template.c()
        if (status.Q())
            callback.b(template.n())
        else if (!callback.d())
            callback.a(TokenException(2, "Could not get a stable hardware ID for Google Pay."))
    }
}
