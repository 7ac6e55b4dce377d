package security

import app.security.SecureStore
import org.koin.dsl.module

/** Koin definitions of security checks (none of its classes stand in the tree yet); none of its services stand in the tree yet. */
val securityModule = module {
    // The Android key store of the device keys (AuthMethodManager's 9th argument).
    single { SecureStore() }
}
