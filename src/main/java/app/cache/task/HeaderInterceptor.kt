package app.cache.task

class HeaderInterceptor(private val headers: List<Header>) : Pq.u_2 {
    override fun a(chain: Uq.g_2): Pq.D_2 {
        val request = chain.e
        val builder = request.b()

        headers.forEach {
            // Names keep only visible ASCII; values also keep space and tab. A null name skips the
            // header.
            val name = it.name?.filter { ch -> ch > 32.toChar() && ch < 127.toChar() } ?: return@forEach
            val value = it.value?.filter { ch -> (ch > 31.toChar() || ch == 9.toChar()) && ch < 127.toChar() }

            // A header the request already has is never overwritten, and empty names or values are
            // dropped.
            if (!name.isEmpty() &&
                (request.a(name) == null || request.a(name)!!.isEmpty()) &&
                value != null && !value.isEmpty()
            ) {

                builder.a(name, value)
            }
        }

        return chain.b(builder.b())
    }

    interface Header {
        val name: String?
        val value: String?
    }
}
