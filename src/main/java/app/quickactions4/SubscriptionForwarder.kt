/*
 * Wraps a CompositeDisposable as a function: each Disposable passed in is added, and add's Boolean
 * result is returned.
 */
package app.quickactions4

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class SubscriptionForwarder(private val receiver: CompositeDisposable) : Function1<Disposable, Boolean> {
    
    override fun invoke(d: Disposable): Boolean {
        return receiver.add(d)
    }
}
