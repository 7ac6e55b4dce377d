/*
 * Inflates the products_header layout into this ConstraintLayout, so the header can be placed in
 * XML or built in code.
 */
package nb.features.products_common.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import nb.features.products_common.R

class ProductsHeader :
    ConstraintLayout {
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        inflate(context, R.layout.products_header, this)
    }

    /**
     * Every constructor inflates the same layout after its super call, so each creation path ends
     * up with identical children.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        inflate(context, R.layout.products_header, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.products_header, this)
    }
}
