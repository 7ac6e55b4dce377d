package app.compose

/** The fragments' Compose view factory, compose.ComposeView2, under this package's name. */
typealias ComposeView2 = compose.ComposeView2
