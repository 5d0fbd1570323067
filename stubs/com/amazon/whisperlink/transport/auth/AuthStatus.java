// Stand-in for the WhisperLink SDK's authentication outcome
// (com.amazon.whisperlink.transport.auth.AuthStatus).
package com.amazon.whisperlink.transport.auth;

public enum AuthStatus {
    SUCCESS, NOT_AUTHORIZED
}
