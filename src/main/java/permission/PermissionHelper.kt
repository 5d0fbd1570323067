package permission

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/** Starts a runtime permission request (PermissionX) from an activity or a fragment. */
object PermissionHelper {
    @JvmStatic
    fun init(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    @JvmStatic
    fun init(fragment: Fragment): PermissionMediator = PermissionX.init(fragment)
}
