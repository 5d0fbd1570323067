package util

import android.content.pm.PackageManager

object PermissionUtils {
    /** Whether the permission is among the results and was granted. */
    @JvmStatic
    fun isGranted(permission: String, permissions: Array<String>, grantResults: IntArray): Boolean {
        val i = permissions.indexOf(permission)
        return i >= 0 && i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
    }
}
