package app.functions

/** The product-name provider under the name the chat, search and loan-section callers use. */
typealias CardBlockCallback = ContextualProductNameProvider
