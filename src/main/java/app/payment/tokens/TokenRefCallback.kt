package app.payment.tokens

class TokenRefCallback<R: v5.j_2?>(private val callback: S8.b_2.a_2<Int>): v5.k<R> {
    override fun a(result: R) {
        val template: Z5.a_2.c_2 = result as Z5.a_2.c_2
        val status = template.c()
        // Both branches call b, so the callback always gets a value.
        if (status.Q())
            callback.b(template.a().b)
        else {
            // 15003 is emitted when the status lookup did not succeed
            callback.b(15003)
        }
    }
}
