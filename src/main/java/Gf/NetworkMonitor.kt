package Gf

/** The loan actions registered in Koin as network.NetworkMonitor, under the name LoanActions2 imports. */
typealias NetworkMonitor = network.NetworkMonitor
