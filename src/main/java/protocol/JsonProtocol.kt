package protocol

/** The JSON message serializer, under the name SystemUtils imports. */
typealias JsonProtocol = app.serialization.json.JsonProtocol
