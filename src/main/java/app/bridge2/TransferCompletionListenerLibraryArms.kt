// The no-argument constructor of app.bridge2.TransferCompletionListener, merged in by R8 from the device-data SDK
// (an instance id from its IdGenerator and two lazies: the SDK's cache wrapper through CacheFactory, and its
// SwitchWithSync(2) value), moved out verbatim because the SDK's own classes (app.ids.IdGenerator, app.sync.SwitchWithSync,
// CacheWrapper) are not in the tree. The app's payment-completion arm (PaymentRepositoryImpl, AccountType) stays in
// TransferCompletionListener; nothing builds this form.
package app.bridge2

import app.ids.IdGenerator
import app.sync.SwitchWithSync

class TransferCompletionListenerLibraryArms {
    val owner: Any?
    val sourceAccount: Any?
    val targetAccount: Any?

    /**
     * This form stores an id and lazy values, while accept casts the fields to
     * PaymentRepositoryImpl and AccountType.
     */
    constructor() {
        owner = IdGenerator.generate()
        sourceAccount = lazy(CacheFactory.Companion.instance)
        targetAccount = lazy(SwitchWithSync(2, this))
    }
}
