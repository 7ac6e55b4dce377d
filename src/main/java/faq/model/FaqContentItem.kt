package faq.model

/** An item of the FAQ content list: one question with its answer and CTAs. */
typealias FaqContentItem = FaqQuestionAndAnswer
