package Hq

/** The app's event bus, under the name its callers here import. */
typealias RxBus = app.common.bus.RxBus

/** The bus's Subscribe annotation, under the name its callers here import. */
typealias Subscribe = app.common.bus.Subscribe
