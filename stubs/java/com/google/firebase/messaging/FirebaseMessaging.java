// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): it keeps the topics
// subscribed to. Its method names are the obfuscated ones the app calls.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic. */
    public void a(String topic) {
        // Only recorded here; nothing reaches a server, unlike the SDK.
        topics.add(topic);
    }
}
