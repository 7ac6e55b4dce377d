package chatcenter

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.LogoutEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the chat center (the user's conversation with the bank): whether a chat is open, its
 * topic and the messages not read yet. Cleared when the session ends.
 */
class ChatCenterUseCase(rxBus: RxBus) {

    /** One chat center state. */
    data class State(val isActive: Boolean = false, val topic: String? = null, val unread: Int = 0)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        rxBus.register(this)
    }

    /** Opens a chat on [topic]; false when one is open already. */
    fun open(topic: String?): Boolean {
        if (_state.value.isActive) return false
        _state.value = State(isActive = true, topic = topic)
        return true
    }

    fun onMessageReceived() {
        _state.value = _state.value.copy(unread = _state.value.unread + 1)
    }

    fun markRead() {
        _state.value = _state.value.copy(unread = 0)
    }

    fun close() {
        _state.value = State()
    }

    @Subscribe
    fun onLogout(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) = close()
}
