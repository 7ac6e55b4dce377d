package app.rx

/** The tree's CompositeDisposable ([G8.a_2]) under the name the card presenters use. */
typealias DisposableBag = G8.a_2
