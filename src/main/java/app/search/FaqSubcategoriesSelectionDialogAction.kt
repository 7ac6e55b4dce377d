package app.search

/** Letting the user pick an FAQ subcategory; the same as [ShowFaqSubcategoriesSelectionDialog]. */
typealias FaqSubcategoriesSelectionDialogAction = ShowFaqSubcategoriesSelectionDialog
