package callbacks

import app.logging3.Error

/** Receives the error of a permission guard whose permission is missing (code "a105", the missing permissions). */
typealias ErrorHandler = (Error) -> Unit
