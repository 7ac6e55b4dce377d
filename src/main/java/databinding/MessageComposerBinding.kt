package databinding

/** The composer's binding stands in composerbinding; this caller names it under databinding. */
typealias MessageComposerBinding = composerbinding.MessageComposerBinding
