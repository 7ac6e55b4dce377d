package app.accounts.util

import app.deposit.Account

/** Checks on an account's [Account.Capabilities]. */
object AccountCapabilities {

    /** True when [caps] grants every bit of [flag]. */
    @JvmStatic
    fun has(caps: Account.Capabilities, flag: Int): Boolean = caps.has(flag)
}
