/*
 * Wraps a TextFormat so that both converters share one encoding setup.
 */
package app.retrofit.converter

import serialization.TextFormat

abstract class ContentFormat {

    class ContentFormatImpl(val format: TextFormat) : ContentFormat()
}
