package app.ui.button

/**
 * The look of the app's buttons. The order matters: button groups sort their buttons by ordinal,
 * so a [Primary] button comes before a [Secondary] one.
 */
enum class ButtonStyle {
    Primary,
    Secondary,
    Destructive,
    Link,
    Flat,
    FlatCompact,
}
