package app.clients

import app.login2.LoginConfig

/** The app's OAuth client for a variant, which stands in the tree as [LoginConfig]. */
typealias AppClient = LoginConfig
