/*
 * Holds the sender id that GetGcmTokenTask uses to request a GCM token.
 */
package com.garvenex.pdam.garvenex.gcm;

public class Config {
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
}
