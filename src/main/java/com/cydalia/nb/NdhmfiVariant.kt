package com.cydalia.nb

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.bootstrap.LanguageSettings
import nb.common.config.AppVariant

/**
 * The build variant of [NbApplicationNdhmfi]: the household (private) app of Finland. Version and
 * build type are read from the installed package: a debuggable build is a debug build on the
 * development backend, any other a release on production.
 */
class NdhmfiVariant(
    context: Context,
    userPreferences: SharedPreferences,
    appPreferences: SharedPreferences
) : LanguageSettings(userPreferences, appPreferences) {

    private val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    private val packageInfo = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    override val country: Int
        get() = AppVariant.FI

    override val segment: Int
        get() = 0

    override val buildEnvironment: AppVariant.BuildEnvironment =
        if (debuggable) AppVariant.BuildEnvironment.DEBUG else AppVariant.BuildEnvironment.RELEASE

    override val productLine: AppVariant.ProductLine =
        if (debuggable) AppVariant.ProductLine.DEV else AppVariant.ProductLine.PRODUCTION

    override val versionName: String = packageInfo?.versionName ?: ""

    override val versionNumberCode: Int = packageInfo?.longVersionCode?.toInt() ?: 0
}
