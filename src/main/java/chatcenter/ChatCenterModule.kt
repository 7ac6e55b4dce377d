package chatcenter

import chatentry.StartChatCenterUseCase
import org.koin.dsl.module

/** Koin definitions of the chat center: its state and the start of a chat. */
val chatCenterModule = module {
    single { ChatCenterUseCase(get()) }
    factory { StartChatCenterUseCase(get()) }
}
