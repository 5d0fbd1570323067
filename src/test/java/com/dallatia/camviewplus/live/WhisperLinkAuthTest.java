/*
 * Calls AuthenticationUtil from the WhisperLink library directly. One test checks what
 * checkServiceDescription returns for descriptions with differing access policies, security
 * policies and minimum versions. The other checks isFeatureEnabled with and without a
 * FeatureService registered on the Platform singleton.
 */
package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.whisperlink.platform.Platform;
import com.amazon.whisperlink.platform.feature.FeatureService;
import com.amazon.whisperlink.service.ServiceDescription;
import com.amazon.whisperlink.transport.auth.AuthStatus;
import com.amazon.whisperlink.util.AuthPolicy;
import com.amazon.whisperlink.util.AuthenticationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import exceptions.AuthException;

@RunWith(RobolectricTestRunner.class)
public class WhisperLinkAuthTest {

    @Test
    public void serviceDescriptionsPassFailOrNeedAuthentication() throws Exception {
        // A null description passes outright, and so does one whose access and security policies
        // are both 0.
        assertEquals(AuthStatus.SUCCESS, AuthenticationUtil.checkServiceDescription(null, 1).getStatus());
        assertEquals(AuthStatus.SUCCESS, AuthenticationUtil.checkServiceDescription(new ServiceDescription("player", 0, 0), 1).getStatus());
        ServiceDescription secured = new ServiceDescription("player", AuthPolicy.ACCESS_AUTHENTICATED, AuthPolicy.SECURITY_ENCRYPTION);
        // Requiring authentication plus encryption is refused as NOT_AUTHORIZED, while
        // authentication alone yields no result object at all.
        assertEquals(AuthStatus.NOT_AUTHORIZED, AuthenticationUtil.checkServiceDescription(secured, 1).getStatus());
        assertNull(AuthenticationUtil.checkServiceDescription(new ServiceDescription("player", AuthPolicy.ACCESS_AUTHENTICATED, 0), 1));

        ServiceDescription newer = new ServiceDescription("player", 0, 0);
        // With minimum version 3, a second argument of 2 throws AuthException with code 601, while
        // 3 passes, so the minimum is inclusive.
        newer.setMinimumVersion((short) 3);
        try {
            AuthenticationUtil.checkServiceDescription(newer, 2);
            fail("an older version passed");
        } catch (AuthException e) {
            assertEquals(601, e.getCode());
        }
        assertEquals(AuthStatus.SUCCESS, AuthenticationUtil.checkServiceDescription(newer, 3).getStatus());
    }

    @Test
    public void featuresAreOffWithoutTheFeatureService() {
        // The Platform instance is shared across tests, so the feature service is cleared at the
        // start and again at the end. Without the service every feature reads as off; with it,
        // only the names enabled on it read as on.
        Platform.getInstance().setFeature(FeatureService.class, null);
        assertFalse(AuthenticationUtil.isFeatureEnabled("fling"));
        FeatureService features = new FeatureService();
        features.setEnabled("fling", true);
        Platform.getInstance().setFeature(FeatureService.class, features);
        assertTrue(AuthenticationUtil.isFeatureEnabled("fling"));
        assertFalse(AuthenticationUtil.isFeatureEnabled("cast"));
        Platform.getInstance().setFeature(FeatureService.class, null);
    }
}
