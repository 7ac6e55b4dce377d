package app.rx.base

/** RxJava 3's Maybe under the name the home widgets import: see [categories.CategoryQuery]. */
typealias CategoryQuery<T> = categories.CategoryQuery<T>
