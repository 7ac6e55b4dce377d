package app.additionaldata

/** The element kinds under the name AdditionalData uses: see [ElementType]. */
typealias Attachment = ElementType
