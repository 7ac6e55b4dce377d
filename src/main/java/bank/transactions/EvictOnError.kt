/*
 * On any received throwable, removes this instance's key from TransactionRepository's shared cache
 * map.
 */
package bank.transactions

class EvictOnError<T>(private val key: String) : I8.e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        TransactionRepository.cache.remove(key)
    }
}
