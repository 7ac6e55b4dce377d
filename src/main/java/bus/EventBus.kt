package bus

/**
 * The app's event bus; see [app.common.bus.RxBus].
 */
typealias EventBus = app.common.bus.RxBus
