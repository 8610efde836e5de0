/* Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): one received message,
 * its sender and its data. Not Google's code. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    /** Made by whoever delivers the message; data is copied, and null counts as empty. */
    public RemoteMessage(String from, Map<String, String> data) {
        // Firebase builds these from a Bundle or RemoteMessage.Builder; this constructor replaces
        // both.
        this.from = from;
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, String>(data));
    }

    public String getFrom() {
        return from;
    }

    /** The message's key/value data; cannot be changed. */
    public Map<String, String> getData() {
        return data;
    }
}
