package app.common.text.hashing

import app.products.ProductDisplay

/** The SHA-256 digest of [input] as lowercase hex; ProductDisplay.sha256Hex does the work. */
fun sha256Hex(input: String): String = ProductDisplay.sha256Hex(input)
