/*
 * Declares UAirshipConfigurator, an empty singleton object with no members.
 */
package com.cydalia.nb

object UAirshipConfigurator
