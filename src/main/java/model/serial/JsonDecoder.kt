package model.serial

import kotlinx.serialization.json.Json

/** The app's kotlinx-serialization JSON format, under the name its Koin definitions use. */
typealias JsonDecoder = Json

/**
 * The format the app registers: it reads the bank's responses leniently, skipping fields that
 * its models don't declare.
 */
fun JsonDecoder(): JsonDecoder = Json {
    ignoreUnknownKeys = true
}
