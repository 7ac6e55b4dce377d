/*
 * Consumer of Disposable whose accept does nothing, for callbacks that require one.
 */
package agreement2

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal object NoOpDisposableConsumer : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
    }
}
