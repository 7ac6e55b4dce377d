package chatcenter

import app.bootstrap.CoreDefinitions
import app.di4.RetrofitProviders
import chat.Amount
import chat.ChatApi
import chat.ChatOptionsCacheApi
import chat.ChatRepository
import chat.ChatService
import chat.TextChatService
import chatentry.StartChatCenterUseCase
import org.koin.dsl.module

/** Koin definitions of the chat center: its state and the start of a chat. */
val chatCenterModule = module {
    single { ChatCenterUseCase(get()) }
    factory { StartChatCenterUseCase(get()) }
    // The text chat's requests and its typing suggestions (the chat composer asks for them).
    single<ChatApi> { RetrofitProviders.createAuthenticatingRetrofit(true).create(ChatApi::class.java) }
    // The cache of the chat's status and waiting times (the chat availability checker reads it).
    single<ChatOptionsCacheApi> { params -> CoreDefinitions(1)(this, params) as ChatOptionsCacheApi }
    single<TextChatService> { ChatService(get(), get(), get()) }
    single<Amount> { ChatRepository(get(), get()) }
    // The meeting permissions the chat screen and the navigation links read (app.di2.ServiceDefinitions2 lambda 8,
    // PreBookedPermissionsSource).
    single<services2.StateSource> { params -> app.di2.ServiceDefinitions2(0, 8).invoke(this, params) as services2.StateSource }
    // The navigation options of the chat's links (NavigationRouter's navigationOptionsFetcher).
    factory<app.navigation4.ChartState> { app.navigation4.NavigationOptionsFetcher(get(), get()) }
}
