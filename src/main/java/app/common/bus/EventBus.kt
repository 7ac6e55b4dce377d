package app.common.bus

/** The app's event bus, [RxBus], under the name some definitions cast it to. */
typealias EventBus = RxBus
