/*
 * Decides whether a caller may use a service from its description and the caller's version, and
 * reports whether a named platform feature is on. checkServiceDescription returns success for a
 * missing description or a service needing no authentication, throws on too-old versions, and
 * refuses services with service-level encryption. Feature checks look up FeatureService through
 * the Platform singleton.
 */
package com.amazon.whisperlink.util;

import annotation.NonNull;
import com.amazon.whisperlink.platform.Platform;
import com.amazon.whisperlink.platform.feature.FeatureService;
import com.amazon.whisperlink.service.ServiceDescription;
import com.amazon.whisperlink.transport.auth.AuthResult;
import com.amazon.whisperlink.transport.auth.AuthStatus;
import exceptions.AuthException;

public class AuthenticationUtil {
    private static final String TAG = "AuthenticationUtil";

    // Returns null when the service requires authentication and no result could be decided here.
    public static AuthResult checkServiceDescription(ServiceDescription serviceDescription, int version) throws AuthException {
        if (serviceDescription == null) {
            Log.debug(TAG, "checkServiceDescription: Service description is null");
            // A missing description imposes no constraint, so access is granted.
            return new AuthResult(AuthStatus.SUCCESS, 0);
        } else if (serviceDescription.hasMinimumVersion() && version < serviceDescription.getMinimumVersion()) {
            Log.debug(TAG, "Service version provided [" + version + "] is lesser than minimum supported version for the service [" + (int) serviceDescription.getMinimumVersion() + "] for " + serviceDescription.name);
            throw new AuthException(601, "Service version provided [" + version + "] is lesser than minimum supported version for the service [" + (int) serviceDescription.getMinimumVersion() + "] for " + serviceDescription.name);
        } else if (!AuthPolicy.requiresAuthentication(serviceDescription.accessLevel)) {
            Log.debug(TAG, "checkServiceDescription: Service " + serviceDescription.name + " not require authentication.");
            return new AuthResult(AuthStatus.SUCCESS, 0);
        } else {
            Log.debug(TAG, "checkServiceDescription: Service " + serviceDescription.name + " requires authentication, validating service access level.");
            if (AuthPolicy.hasServiceLevelEncryption(serviceDescription)) {
                Log.warning(TAG, "Service level encryption is not supported in this version, failing authentication.");
                // Service-level encryption cannot be handled here, so it is refused outright
                // rather than left undecided.
                return new AuthResult(AuthStatus.NOT_AUTHORIZED, 0);
            }
            return null;
        }
    }

    public static boolean isFeatureEnabled(@NonNull String featureName) {
        FeatureService featureService = Platform.getInstance().getFeature(FeatureService.class);
        if (featureService != null) {
            return featureService.isEnabled(featureName);
        }
        // With no FeatureService registered, every feature counts as disabled.
        return false;
    }
}
