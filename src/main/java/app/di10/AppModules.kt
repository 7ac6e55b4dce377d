/*
 * Exposes a single Koin module, created when this top-level property is initialised.
 */
package app.di10

import modules.ModuleDeclarations
import org.koin.core.module.Module
import org.koin.dsl.module

val appModules: Module = module(moduleDeclaration = ModuleDeclarations(3))
