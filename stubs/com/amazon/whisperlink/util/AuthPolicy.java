// Stand-in for the WhisperLink SDK's authentication policy
// (com.amazon.whisperlink.util.AuthPolicy): a service asks for authentication when its access level
// has the AUTHENTICATED bit, and has service-level encryption when its security has the ENCRYPTION
// bit.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.ServiceDescription;

public final class AuthPolicy {
    public static final int ACCESS_AUTHENTICATED = 0x2;
    public static final int SECURITY_ENCRYPTION = 0x1;

    private AuthPolicy() {
    }

    public static boolean requiresAuthentication(int accessLevel) {
        return (accessLevel & ACCESS_AUTHENTICATED) != 0;
    }

    public static boolean hasServiceLevelEncryption(ServiceDescription description) {
        return (description.security & SECURITY_ENCRYPTION) != 0;
    }
}
