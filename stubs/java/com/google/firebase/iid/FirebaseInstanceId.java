// Stand-in for Firebase Instance ID (a push service, not rebuilt here): one token per process.
// Its method names are the obfuscated ones the app calls.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A random UUID, not a server-issued token.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The instance token. */
    public String d() {
        return token;
    }
}
