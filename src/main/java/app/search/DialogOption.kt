package app.search

/**
 * Where picking a search result leads: a chat, FAQ content, a web app, a sub-option dialog and so
 * on. Each kind is a class of its own that the search screen tells apart by type.
 */
interface DialogOption
