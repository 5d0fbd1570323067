package com.dallatia.camviewplus.usermanager.register.util

import com.dallatia.camviewplus.DallaTiaApplication
import com.dallatia.camviewplus.db.GreenDaoHelper
import com.dallatia.camviewplus.db.GreenDaoLocalHelper
import com.dallatia.camviewplus.model.data.DeviceRepostiory
import com.dallatia.camviewplus.model.data.GroupRepository
import com.module.config.ConfigStore

/**
 * Switches the app between the guest data (appdata.db) and a signed-in account's data (its own
 * database and secondary config table).
 */
object AccountSessionHelper {
    @JvmField
    val sessionHelper = this

    /** Opens the account's config table and database and loads its devices. */
    @JvmStatic
    fun initUserData(uid: String, areaCode: String) {
        val app = DallaTiaApplication.getInstance()
        ConfigStore.Builder(app, "user_${areaCode}_$uid").build()
        DeviceRepostiory.INSTANCE.logoutAllDevices()
        GreenDaoHelper.initGreenDao(uid, areaCode)
        DeviceRepostiory.INSTANCE.reloadAllDevice()
        GroupRepository.INSTANCE.loadAllGroups()
    }

    /**
     * Records the account, on a sign-in and on the start's restore alike. Whether it is signed in
     * (`logined`) is set by the sign-ins themselves, so a restored session still signs in again
     * with its saved token.
     */
    @JvmStatic
    fun onLoginSuccess(uid: String, account: String, areaCode: String, accountUuid: String) {
        val config = ConfigStore.getInstance()
        config.setLatestUserId(uid)
        config.setLatestEmail(account)
        config.lastRegionCode = areaCode
        config.setAccountUuid(accountUuid)
        config.isLogout = false
        DallaTiaApplication.getInstance().setUserId(uid)
        migrateGuestDevices()
    }

    /**
     * The devices saved before signing in (the guest database) move to the account: they are
     * added to its cloud list and database, then the guest copy is cleared.
     */
    private fun migrateGuestDevices() {
        GreenDaoLocalHelper.initGreenDao()
        val guestDevices = GreenDaoLocalHelper.getDeviceModelDao()?.loadAll().orEmpty()
        if (guestDevices.isEmpty()) {
            GreenDaoLocalHelper.closeDb()
            return
        }
        DeviceRepostiory.INSTANCE.migrateDeviceModelList2Cloud(guestDevices, DallaTiaApplication.getInstance())
    }

    /** Back to the guest data: the account's devices log out and appdata.db opens again. */
    @JvmStatic
    fun onLogout() {
        val config = ConfigStore.getInstance()
        config.token = ""
        config.isLogout = true
        DallaTiaApplication.getInstance().setLogined(false)
        onLoadDefaultDb()
    }

    /** Opens the guest database and loads its devices. */
    @JvmStatic
    fun onLoadDefaultDb() {
        DeviceRepostiory.INSTANCE.logoutAllDevices()
        GreenDaoHelper.initGreenDao()
        DeviceRepostiory.INSTANCE.reloadAllDevice()
        GroupRepository.INSTANCE.loadAllGroups()
    }
}
