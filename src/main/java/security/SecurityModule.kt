package security

import org.koin.dsl.module

/** Koin definitions of security checks (none of its classes stand in the tree yet); none of its services stand in the tree yet. */
val securityModule = module {
}
