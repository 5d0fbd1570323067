/*
 * Covers the app's database handling: switching between the guest database and a per-account one,
 * exporting an old database in place, and moving an older app's devices and alarms into the
 * current schema. Before each test, freshStart closes the database left by the previous test and
 * opens the guest one again. The transfer tests build the old file by hand and run
 * LegacyDataTransfer with the app database closed and the old path configured. They then check
 * what arrived and whether the old file was removed.
 */
package com.dallatia.camviewplus.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.db.OpenDbHelper;
import com.dallatia.camviewplus.db.dao.DaoMaster;
import com.dallatia.camviewplus.db.transfer.DBOpenHelper;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import camview.db.legacy.LegacyDataTransfer;
import camview.db.legacy.LegacyDbEncryptor;
import entity.AlarmRecord;
import entity.OldDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app database (guest and account), and taking over an older app's data. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void guestDatabaseThenAccountDatabaseThenBack() {
        assertNotNull(GreenDaoHelper.getDaoSession());
        assertTrue(context.getDatabasePath("appdata.db").exists());
        DeviceRepostiory.INSTANCE.insertDevice(Devices.record("Guest cam", "127.0.0.7", 1, "x"));

        // initUserData with u1 and 86 switches to the file named from both, app_86_u1.db, and the
        // device list it shows starts empty.
        AccountSessionHelper.initUserData("u1", "86");
        assertTrue(context.getDatabasePath("app_86_u1.db").exists());
        assertTrue(DeviceRepostiory.INSTANCE.getList().isEmpty());
        DeviceRepostiory.INSTANCE.insertDevice(Devices.record("Account cam", "127.0.0.8", 1, "x"));

        // Back on the guest database, only the guest device is listed; the account device stays in
        // its own file.
        AccountSessionHelper.onLoadDefaultDb();
        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        assertEquals("Guest cam", DeviceRepostiory.INSTANCE.getList().get(0).getModel().getDevName());

        GreenDaoHelper.closeDb();
        // Reopening the account database directly shows its device was persisted, not only held in
        // memory.
        GreenDaoHelper.initGreenDao("u1", "86");
        assertEquals("Account cam", GreenDaoHelper.getDeviceModelDao().loadAll().get(0).getDevName());
    }

    @Test
    public void plainOldDatabaseIsExportedInPlace() {
        SQLiteDatabase plain = new OpenDbHelper(context, "old.db", null).getWritableDatabase();
        DeviceModel model = new DeviceModel();
        model.setAddress("10.1.1.1");
        new DaoMaster(plain).newSession().insert(model);
        plain.close();

        // An empty key exports a plain copy (SQLCipher's rule), which takes the old file's place.
        assertTrue(LegacyDbEncryptor.encryptOldDataBase(context, "old.db", ""));
        // The intermediate encrypt.db must not be left behind once the copy has taken the old
        // file's place.
        assertFalse(context.getDatabasePath("encrypt.db").exists());
        List<DeviceModel> rows = new DaoMaster(new OpenDbHelper(context, "old.db", null).getWritableDatabase())
                .newSession().getDeviceModelDao().loadAll();
        assertEquals("10.1.1.1", rows.get(0).getAddress());
    }

    @Test
    public void oldAppDevicesAndAlarmsMoveIntoTheAppDatabase() {
        // DBOpenHelper opens the older app's database file, which the final check shows to be
        // equipment.db.
        SQLiteDatabase old = new DBOpenHelper(context).getWritableDatabase();
        DaoMaster oldMaster = new DaoMaster(new StandardDatabase(old));
        OldDevice byId = new OldDevice();
        byId.setDeviceName("Porch");
        byId.setUseddnsid(1);
        byId.setPushID("ABCDEF123456");
        byId.setUsrName("admin");
        byId.setUsrPwd("pw");
        byId.setDevicePort(9000);
        oldMaster.newSession().insert(byId);
        AlarmRecord alarm = new AlarmRecord();
        alarm.setPushID("ABCDEF123456");
        alarm.setChannel("1");
        // The part after the colon, CH01, is expected as the alarm's channel name.
        alarm.setMsg("Porch:CH01");
        // Times are stored as text here; the play time becomes the numeric alarm time
        // 1700000000000.
        alarm.setPlayTime("1700000000000");
        alarm.setNowTime("1700000001000");
        oldMaster.newSession().insert(alarm);
        old.close();

        transferFromTheOldApp();

        DeviceModel moved = GreenDaoHelper.getDeviceModelDao().loadAll().get(0);
        // The moved device is expected to take the push id ABCDEF123456 as its address.
        assertEquals("ABCDEF123456", moved.getAddress());
        // The password is stored encrypted, and AppDirectories decrypts it back to pw.
        assertNotEquals("pw", moved.getEncryptedPassword());
        assertEquals("pw", AppDirectories.getDecryptedPassword(moved));
        assertEquals("CH01", GreenDaoHelper.getAlarmInfoModelDao().loadAll().get(0).getChannelName());
        assertEquals(1700000000000L, GreenDaoHelper.getAlarmInfoModelDao().loadAll().get(0).getAlarmTime());
        // A successful transfer removes the old database file.
        assertFalse(context.getDatabasePath("equipment.db").exists());
    }

    @Test
    public void anOldDatabaseThatCannotBeReadStaysForTheNextStart() {
        // An old device table without its columns: reading it fails.
        SQLiteDatabase old = context.openOrCreateDatabase("equipment.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE OLD_DEVICE (_id INTEGER PRIMARY KEY)");
        old.close();

        transferFromTheOldApp();
        // The failure does not escape transferData, since the helper catches nothing; the old file
        // is simply left in place.
        assertTrue(context.getDatabasePath("equipment.db").exists());
    }

    /** Starts the transfer as an app updated from the old one does, with the app database closed. */
    private void transferFromTheOldApp() {
        GreenDaoHelper.closeDb();
        // The old app's path is set only for this call. The finally block clears it because
        // AppConfig.instance outlives the test, even when transferData throws.
        AppConfig.instance.setOldDbPath("OldApp");
        try {
            LegacyDataTransfer.transferData(context);
        } finally {
            AppConfig.instance.setOldDbPath("");
        }
    }

    @Test
    public void alarmsAreStoredCountedAndRenamedWithTheirDevice() {
        AlarmInfoModel older = new AlarmInfoModel();
        older.setPushID("P1");
        older.setDeviceName("Old name");
        older.setAlarmTime(1000L);
        AlarmInfoModel newer = new AlarmInfoModel();
        newer.setPushID("P2");
        newer.setAlarmTime(2000L);
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(new RSAlarmInfo(older));
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(new RSAlarmInfo(newer));
        // Each inserted alarm counts as unread, so two inserts give 2.
        assertEquals(2, (int) AlarmInfoRepostiory.INSTANCE.unreadCount.getValue());
        // The list is newest first: P2, with alarm time 2000, comes before P1 at 1000.
        assertEquals("P2", AlarmInfoRepostiory.INSTANCE.getList().get(0).getAlarmInfoModel().getPushID());

        // Renames the device on alarms with push id P1, which is the older one, now at index 1.
        AlarmInfoRepostiory.INSTANCE.updateDeviceNameOfAlarmInfo("Porch", "P1");
        assertEquals("Porch", AlarmInfoRepostiory.INSTANCE.getList().get(1).getAlarmInfoModel().getDeviceName());
    }
}
