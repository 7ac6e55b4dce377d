package app.ui.callbacks

import app.di12.Definition
import app.di12.bind
import kotlin.reflect.KClass

/** [Definition.bind] under the name the module blocks call it by: binds this definition under [clazz] too. */
fun <R> Definition<R>.registerClass(clazz: KClass<*>): Definition<R> = bind(clazz)
