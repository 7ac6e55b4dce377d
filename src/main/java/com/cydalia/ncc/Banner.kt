package com.cydalia.ncc

/**
 * The NCC snackbar under another name; it is built and shown by [SnackbarBuilder].
 */
typealias Banner = SnackbarBuilder
