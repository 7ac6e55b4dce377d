package M8

/** RxJava's LambdaObserver under its minified name; it stands in the tree as LambdaSubscriber. */
typealias l_2 = app.rx.consumer.LambdaSubscriber<*>
