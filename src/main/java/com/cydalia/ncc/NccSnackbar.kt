package com.cydalia.ncc

/**
 * The NCC snackbar under its view name; it is built and shown by [SnackbarBuilder].
 */
typealias NccSnackbar = SnackbarBuilder
