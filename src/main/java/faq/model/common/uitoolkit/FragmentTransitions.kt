package faq.model.common.uitoolkit

/** The fragment transactions under the name some callers import; see [FragmentTransactions]. */
typealias FragmentTransitions = FragmentTransactions
