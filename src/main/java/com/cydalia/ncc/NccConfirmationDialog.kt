package com.cydalia.ncc

/**
 * The NCC icon confirmation dialog (arguments dialog_icon, dialog_text and
 * confirmation_dialog_request_key) under another name; see [NccFullScreenIconDialog].
 */
typealias NccConfirmationDialog = NccFullScreenIconDialog
