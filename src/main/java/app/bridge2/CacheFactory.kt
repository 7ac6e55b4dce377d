/*
 * A function that builds a new CacheWrapper around ExceptionHandler.CacheStore on every call.
 */
package app.bridge2

import app.coroutine.ExceptionHandler

class CacheFactory : () -> CacheWrapper {
    override fun invoke(): CacheWrapper {
        return CacheWrapper(ExceptionHandler.CacheStore)
    }

    companion object {
        val instance = CacheFactory()
    }
}
