/*
 * Drives the shared DeviceRepostiory singleton against a DeviceStandIn and checks three things
 * after each call: the GreenDao rows, the in-memory device list and each RSDevice's connection
 * state. setUp calls DataTestSupport.freshStart and starts a DeviceStandIn that the tests log into
 * with "pw123" and that reports two channels. Logins finish asynchronously, so assertions poll
 * with Devices.await instead of checking at once. The signed-in tests point AppConfig at a
 * CloudDeviceListStandIn and log out in a finally block.
 */
package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.db.GreenDaoLocalHelper;
import com.dallatia.camviewplus.db.dao.DeviceModelDao;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.usermanager.register.http.P2PDevApi;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.AddP2PDevParam;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDev;
import com.dallatia.camviewplus.usermanager.register.http.entity.device.P2PDevInfo;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.standin.AccountStandIn;
import com.dallatia.standin.CloudDeviceListStandIn;
import com.dallatia.standin.DeviceStandIn;
import com.module.config.ConfigStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.observers.TestObserver;

/** The device repository over the app database, logging devices in on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRepositoryTest {
    /**
     * Each test gets a new root folder, which DataTestSupport.device receives when it starts the
     * device.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    /**
     * INSTANCE is the same object in every test, so anything a test leaves in it is still there
     * for the next test unless setUp clears it.
     */
    private final DeviceRepostiory repository = DeviceRepostiory.INSTANCE;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        // The password "pw123" and the count 2 match what the tests expect: a login with pw123
        // succeeds and reports two channels.
        standIn = DataTestSupport.device(tmp.getRoot(), "pw123", 2);
    }

    @After
    public void tearDown() {
        // Only the batch test sets the relay property. Clearing it here means a later test's
        // non-IP addresses are not sent to a port that no longer answers.
        System.clearProperty(JniHandler.P2P_RELAY_PROPERTY);
        // Stops the DeviceStandIn started in setUp, so each test gets its own instance and port.
        standIn.stop();
    }

    @Test
    public void addLogsInStoresEncryptedAndRejectsSameAddress() throws Exception {
        RSDevice device = Devices.record("Front door", "127.0.0.1", standIn.getPort(), "pw123");
        // insertDevice returns once the record is accepted; the login then runs in the background,
        // so the next line waits for the connection and both channels.
        assertTrue(repository.insertDevice(device));
        assertTrue(Devices.await(() -> device.isConnected.get() && device.getChannelList().size() == 2));

        List<DeviceModel> stored = GreenDaoHelper.getDeviceModelDao().loadAll();
        assertEquals(1, stored.size());
        // The stored row holds the password in encrypted form, while the RSDevice still returns
        // the plain text.
        assertNotEquals("pw123", stored.get(0).getEncryptedPassword());
        assertEquals("pw123", device.getPassword());
        // There is one channel row per reported channel: two here.
        assertEquals(2, GreenDaoHelper.getChannelModelDao().loadAll().size());

        // This record has the same address and port as the first one but a different name. It is
        // refused, and the list keeps one entry.
        RSDevice again = Devices.record("Copy", "127.0.0.1", standIn.getPort(), "pw123");
        assertFalse(repository.insertDevice(again));
        assertEquals(1, repository.getList().size());
    }

    @Test
    public void wrongPasswordStaysOffline() throws Exception {
        RSDevice device = Devices.record("Garage", "127.0.0.1", standIn.getPort(), "nope");
        // The return value is ignored; with the wrong password the login is rejected.
        repository.insertDevice(device);
        // The sleep gives the failed login time to complete, so the await below really sees a
        // device that stayed offline instead of one not yet tried.
        Thread.sleep(500);
        assertFalse(Devices.await(() -> device.isConnected.get()));
        // A rejected login leaves no login response on the device.
        assertNull(device.getmLoginRsp());
    }

    @Test
    public void updateSortPinLookupAndDelete() throws Exception {
        RSDevice beta = Devices.record("Beta", "127.0.0.1", standIn.getPort(), "pw123");
        // Alpha points at port 1 and never connects; it is only there to check ordering and
        // pinning.
        RSDevice alpha = Devices.record("Alpha", "127.0.0.2", 1, "x");
        repository.insertDevice(beta);
        repository.insertDevice(alpha);
        assertTrue(Devices.await(() -> beta.getChannelList().size() == 2));
        // Alpha comes first even though it was inserted second.
        assertSame(alpha, repository.getList().get(0));

        long betaKey = beta.getModel().getPrimaryKey();
        // Pinning Beta moves it to the head of the list and sets the sortIndexChanged flag.
        repository.setDevice2Top(betaKey, true);
        assertSame(beta, repository.getList().get(0));
        assertTrue(repository.sortIndexChanged.getValue());

        // The login count is saved first so the test can show that updateDevice logs the device in
        // again.
        int logins = standIn.loginCount();
        beta.getModel().setDevName("Beta porch");
        // updateDevice writes the changed name to the row and starts a new login, which raises the
        // count above the saved value.
        assertTrue(repository.updateDevice(beta));
        assertEquals("Beta porch", GreenDaoHelper.getDeviceModelDao().load(betaKey).getDevName());
        assertTrue(Devices.await(() -> standIn.loginCount() > logins && beta.isConnected.get()));

        // The push id is set only on the in-memory model, with no save. getDeviceByPushId still
        // finds Beta, because the lookup reads the listed models.
        beta.getModel().setPushID("push-1");
        assertSame(beta, repository.getDeviceByPrimaryKey(betaKey));
        assertSame(beta, repository.getDeviceByPushId("push-1"));
        // Looks up channel number 1 of Beta by its primary key.
        assertEquals(1, repository.getChannelByDeviceAndChannelNo(betaKey, 1).getModel().getChannelNO());

        // Deleting removes the device from the list, drops its device row and all its channel
        // rows, and disconnects it.
        repository.deleteDevice(beta);
        assertNull(repository.getDeviceByPrimaryKey(betaKey));
        assertNull(GreenDaoHelper.getDeviceModelDao().load(betaKey));
        assertEquals(0, GreenDaoHelper.getChannelModelDao().loadAll().size());
        assertFalse(beta.isConnected.get());
    }

    @Test
    public void logoutAllThenLoginAllAndReload() throws Exception {
        RSDevice device = Devices.record("Yard", "127.0.0.1", standIn.getPort(), "pw123");
        repository.insertDevice(device);
        assertTrue(Devices.await(() -> device.isConnected.get()));

        // logoutAllDevices clears the connection before it returns, while loginAllDevices
        // reconnects in the background.
        repository.logoutAllDevices();
        assertFalse(device.isConnected.get());
        repository.loginAllDevices();
        assertTrue(Devices.await(() -> device.isConnected.get()));

        // A row written behind the repository's back is picked up by reloadAllDevice.
        DeviceModel other = Devices.record("Shed", "127.0.0.3", 1, "x").getModel();
        // The row goes straight to the DAO, so the repository list still holds one device until
        // reloadAllDevice reads the table again.
        GreenDaoHelper.getDeviceModelDao().insert(other);
        repository.reloadAllDevice();
        assertEquals(2, repository.getList().size());
    }

    @Test
    public void signedInAddDeleteAndSyncGoThroughTheCloudList() throws Exception {
        AccountStandIn account = new AccountStandIn();
        // Account user "u1" holds token "t1"; the cloud device list is kept per token.
        account.giveToken("u1", "t1");
        CloudDeviceListStandIn cloud = new CloudDeviceListStandIn(account);
        try {
            // Setting the server URL, the token and the logged-in flag together sends the V2 add
            // and delete calls to the cloud list.
            AppConfig.instance.setCloudServerUrl(cloud.getUrl());
            ConfigStore.getInstance().setToken("t1");
            DallaTiaApplication.getInstance().setLogined(true);

            RSDevice device = Devices.record("Hall", "127.0.0.1", standIn.getPort(), "pw123");
            // blockingFirst waits for the first emission, which is true once the device is added.
            // The cloud then lists it by its address.
            assertTrue(repository.insertDeviceV2(device).blockingFirst());
            assertTrue(cloud.ids("t1").contains("127.0.0.1"));

            // Another phone of the account adds a device; the sync brings it in with its password.
            P2PDevApi.addP2PDev(new AddP2PDevParam(Collections.singletonList(
                    new P2PDev("127.0.0.9", new P2PDevInfo(9000, "admin", "secret"))))).blockingFirst();
            // getCloudDevList pulls the account's list into the local database, so the device
            // added through P2PDevApi appears.
            assertTrue(repository.getCloudDevList().blockingFirst());
            assertTrue(repository.checkExist("127.0.0.9"));
            // The stored password decrypts back to the value the cloud list was given.
            assertEquals("secret", AppDirectories.getDecryptedPassword(GreenDaoHelper.getDeviceModelDao().queryBuilder()
                    .where(DeviceModelDao.Properties.Address.eq("127.0.0.9")).unique()));

            // The cloud's answer is handled on the main looper.
            TestObserver<Boolean> deleted = repository.deleteDeviceV2(device).test();
            // The test polls the TestObserver instead of blocking, because the deletion's answer
            // is delivered on the main looper.
            assertTrue(Devices.await(() -> deleted.valueCount() == 1));
            deleted.assertValue(true);
            assertFalse(cloud.ids("t1").contains("127.0.0.1"));
            assertFalse(repository.checkExist("127.0.0.1"));
        } finally {
            // Logging out and stopping the cloud list in finally keeps later tests signed out,
            // even when an assertion fails.
            AccountSessionHelper.onLogout();
            cloud.stop();
        }
    }

    @Test
    public void signingInMovesGuestDevicesToTheAccount() throws Exception {
        AccountStandIn account = new AccountStandIn();
        // Account user "u2" holds token "t2".
        account.giveToken("u2", "t2");
        CloudDeviceListStandIn cloud = new CloudDeviceListStandIn(account);
        try {
            AppConfig.instance.setCloudServerUrl(cloud.getUrl());
            RSDevice guest = Devices.record("Guest cam", "127.0.0.1", standIn.getPort(), "pw123");
            repository.insertDevice(guest);
            // Its login writes to the guest database: let it finish before the account's opens.
            assertTrue(Devices.await(guest.isConnected::get));
            // The token is set only after the guest login has finished, so the guest device's
            // login runs before the token is in place.
            ConfigStore.getInstance().setToken("t2");

            // Removing any earlier sticky ActionEvent means the await below can only succeed on
            // the event this sign-in posts.
            EventBus.getDefault().removeStickyEvent(ActionEvent.class);
            // initUserData runs before onLoginSuccess, the same order the sign-in uses.
            AccountSessionHelper.initUserData("u2", "44");
            AccountSessionHelper.onLoginSuccess("u2", "ann@example.com", "44", "uuid");
            assertTrue(Devices.await(() -> repository.checkExist("127.0.0.1")));
            assertTrue(cloud.ids("t2").contains("127.0.0.1"));
            // After the move the account database holds exactly the one guest device.
            assertEquals(1, GreenDaoHelper.getDeviceModelDao().loadAll().size());
            // The guest database is emptied, then the list refresh is posted.
            assertTrue(Devices.await(() -> EventBus.getDefault().getStickyEvent(ActionEvent.class) != null));
            // The guest database is opened again only to check that it is empty, then closed.
            GreenDaoLocalHelper.initGreenDao();
            assertTrue(GreenDaoLocalHelper.getDeviceModelDao().loadAll().isEmpty());
            GreenDaoLocalHelper.closeDb();
        } finally {
            AccountSessionHelper.onLogout();
            cloud.stop();
        }
    }

    @Test
    public void moreThanSixteenTutkDevicesLogInInBatches() throws Exception {
        List<RSDevice> devices = new ArrayList<>();
        // TUTK ids, reached through the P2P relay: the stand-in named by the relay setting.
        System.setProperty(JniHandler.P2P_RELAY_PROPERTY, "127.0.0.1:" + standIn.getPort());
        // i runs from 10 to 26: 17 devices, each with an id of 18 letters plus two digits.
        for (int i = 10; i < 27; i++) {
            RSDevice device = Devices.record("P2P " + i, "ABCDEFGHIJKLMNOPQR" + i, standIn.getPort(), "pw123");
            repository.insertDevice(device);
            devices.add(device);
        }
        // Each successful login adds one to the count, so 17 inserts give 17.
        assertTrue(Devices.await(() -> standIn.loginCount() == 17));
        repository.logoutAllDevices();

        long start = System.currentTimeMillis();
        repository.loginAllDevices();
        // loginAllDevices first gives 17 + 16 = 33 logins: the first 16 devices log in together.
        assertTrue(Devices.await(() -> standIn.loginCount() == 33));
        Thread.sleep(1000);
        // After a further second the count is still 33, so the 17th device is held back.
        assertEquals(33, standIn.loginCount());
        // The first batch and the one-second pause together take under 3.5 s.
        assertTrue(System.currentTimeMillis() - start < 3500);
        // The held-back 17th device logs in last, giving 17 + 17 = 34.
        assertTrue(Devices.await(() -> standIn.loginCount() == 34));
    }
}
