package loans

import org.koin.dsl.module

/** Koin definitions of loan applications; none of its services stand in the tree yet. */
val loanApplicationModule = module {
}
