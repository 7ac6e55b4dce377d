package app.payment.tokens

class ConnectionFailedCallback : v5.e_2.c_2 {

    /**
     * Only p1 is called on the result; nothing is passed on.
     */
    override fun onConnectionFailed(result: u5.b_2) {
        result.p1()
    }

}
