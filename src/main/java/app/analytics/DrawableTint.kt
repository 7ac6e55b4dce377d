package app.analytics

import app.dispatch3.DrawableUtils

/** The tint for content on a section of [color] (packed colour value): the section colour itself. */
fun DrawableUtils.applyTint(color: Long): Long = color
