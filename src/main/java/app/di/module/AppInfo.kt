/*
 * Exposes the installed package's version name as a label and its version code as a timestamp,
 * reading the package info once at construction.
 */
package app.di.module

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.di.LabelWithTimestamp

class AppInfo(context: Application) : LabelWithTimestamp {
    @Suppress("DEPRECATION")
    private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
        context.packageName,
        PackageManager.GET_ACTIVITIES
    )

    /**
     * Android P added the 64-bit longVersionCode; older releases only offer the int versionCode,
     * widened here to Long.
     */
    @get:Suppress("DEPRECATION")
    override val timestamp: Long
        get() = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }

    override val label: String get() = packageInfo.versionName
}
