package app.logging3

/**
 * The SDK actions that the server config may switch off (ServerConfig.actionsDisabled lists them
 * by name); SdkInstance.runActionIfEnabled skips an action whose type is listed.
 */
enum class EventType {
    PERMISSIONS_GRANTED,

    /** The front end's create-payment action (app.events3.ActionCreate). */
    ACTION_CREATE,

    /** The login step and login of a signed-in user (app.events3.LoginStepAndLogin). */
    LOGIN_STEP_AND_LOGIN
}
