package flow;

/** kotlinx.coroutines' FlowCollector under the name its implementers use: emit(value) takes each value of the flow. */
public interface FlowCollector<T> extends kotlinx.coroutines.flow.FlowCollector<T> {
}
