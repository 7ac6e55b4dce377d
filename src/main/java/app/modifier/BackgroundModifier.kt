package app.modifier

/**
 * The shared time of the last handled click, under the name these click actions import: see
 * [app.compose.click.ClickThrottle].
 */
typealias BackgroundModifier = app.compose.click.ClickThrottle
