package faq

/** The FAQ requests under the name the FAQ presenters use; see [RequestFactory]. */
typealias FaqService = RequestFactory
