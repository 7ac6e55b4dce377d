/*
 * Turns an empty country list into an F8.n_2 built by f from a bare Throwable, and a non-empty
 * list into one built by i.
 */
package app.crossborder

import payment.countries.Country

object NonEmptyListMapper : I8.g_2<MutableList<Country>, F8.n_2<MutableList<Country>>> {
    override fun apply_2(it: MutableList<Country>): F8.n_2<MutableList<Country>> {
          return if (it.isEmpty()) {
              F8.n_2.f(Throwable())
          } else {
              F8.n_2.i(it)
          }
    }
}
