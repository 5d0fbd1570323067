// Stand-in for the WhisperLink SDK's authentication result
// (com.amazon.whisperlink.transport.auth.AuthResult).
package com.amazon.whisperlink.transport.auth;

public class AuthResult {
    private final AuthStatus status;
    private final int code;

    public AuthResult(AuthStatus status, int code) {
        this.status = status;
        this.code = code;
    }

    public AuthStatus getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }
}
