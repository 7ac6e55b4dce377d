package faq

import org.koin.dsl.module

/** Koin definitions of the FAQ; none of its services stand in the tree yet. */
val faqModule = module {
}
