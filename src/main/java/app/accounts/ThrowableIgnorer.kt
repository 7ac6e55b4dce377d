package app.accounts

// Swallows the error without handling it
val throwableIgnorer = I8.e_2<Throwable> { }
