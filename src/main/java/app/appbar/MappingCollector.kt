/*
 * Adapts a collector of T so that it accepts HostViewState values, converting each one with
 * transform before forwarding it downstream.
 */
package app.appbar

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector<T>(
		private val downstream: FlowCollector<T>,
		private val transform: (value: HostViewState) -> T
) : FlowCollector<HostViewState> {
	override suspend fun emit(value: HostViewState) = downstream.emit(transform(value))
}
