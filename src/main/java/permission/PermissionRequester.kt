package permission

import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/** Starts a runtime permission request (PermissionX) from an activity. */
object PermissionRequester {
    @JvmStatic
    fun init(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)
}
