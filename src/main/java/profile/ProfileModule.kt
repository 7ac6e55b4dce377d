package profile

import org.koin.dsl.module
import validation3.PhoneValidator

/** Koin definitions of the profile: the customer's contact details. */
val profileModule = module {
    factory { PhoneValidator(get()) }
}
