/*
 * Checks the global config store that is built at app start. It has an app id and an install time,
 * and the encrypted values it stores can't be read in its preferences file. It refuses to
 * overwrite the guarded app id. It picks the product port by region and falls back to the last
 * region when none is given.
 */
package com.dallatia.camviewplus.data;

import android.content.Context;

import com.module.config.ConfigStore;
import com.module.config.UserConfig;
import com.module.config.product.ProductConfigDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The config module as ConfigProvider builds it at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void globalConfigIsBuiltAtStartAndKeepsValuesEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        UserConfig config = ConfigStore.getInstance();
        assertFalse(config.getAppUuid().isEmpty());
        assertTrue(config.getAppInstallTime() > 0);

        config.putEncryptedString("secret", "hunter2");
        // Reads the raw stored value straight from the global_config preferences file, without
        // decryption.
        String raw = context.getSharedPreferences("global_config", Context.MODE_PRIVATE).getString("secret", "");
        assertNotEquals("hunter2", raw);
        assertEquals("hunter2", config.getDecryptedString("secret", ""));

        String uuid = config.getAppUuid();
        // Writing the app id key through the guarded setter leaves the id unchanged.
        config.putGuardedString(ConfigStore.APP_UUID_KEY, "changed");
        assertEquals(uuid, config.getAppUuid());
    }

    @Test
    public void productPortFollowsTheAskedOrLastRegion() {
        assertEquals(43444, ProductConfigDelegate.INSTANCE.getPort("cn"));
        assertEquals(443, ProductConfigDelegate.INSTANCE.getPort("us"));
        ConfigStore.getInstance().setLastRegion("cn");
        assertEquals(43444, ProductConfigDelegate.INSTANCE.getPort(""));
    }
}
