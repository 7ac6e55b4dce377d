/*
 * View contract that receives page selection and scroll positions as indices.
 */
package app.cydalia.internal

import mvp.BaseView

interface SupportPageCallbacks : BaseView {
    fun onPageSelected(position: Int)
    fun onPageScrolled(position: Int)
}
