package adapter

/** The two-line detail DetailTextHolder binds, which stands in the tree as PresentedDetail. */
typealias PrimarySecondaryDetail = PresentedDetail
