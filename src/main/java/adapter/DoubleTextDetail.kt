package adapter

/** The two-text detail the double-text rows bind, which stands in the tree as PresentedDetail. */
typealias DoubleTextDetail = PresentedDetail
