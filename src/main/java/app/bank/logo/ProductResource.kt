package app.bank.logo

import androidx.annotation.DrawableRes
import app.product2.TinkProduct

/** The icon drawn beside [product]'s balance, or 0 for none: see [getLoanIconRes]. */
@DrawableRes
fun productResource(product: TinkProduct): Int = getLoanIconRes(product)
