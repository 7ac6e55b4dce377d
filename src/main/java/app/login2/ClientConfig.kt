package app.login2

/** The app's OAuth client for a variant, which stands in the tree as [LoginConfig]. */
typealias ClientConfig = LoginConfig
