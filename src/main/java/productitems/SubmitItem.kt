package productitems

/** The submit button under the product list; it can be pressed only when [isEnabled]. */
class SubmitItem(val isEnabled: Boolean)
