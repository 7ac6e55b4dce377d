package adapter

/** A row holder of an ItemAdapter: the ViewHolderBase that builds its views and binds items of type T. */
typealias AdapterItem<T> = ViewHolderBase<T>
