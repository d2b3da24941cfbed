/*
 * Stand-in for the mobile-backend SDK's entry point and for the backend server itself: the SDK
 * is served by no registry here, so this keeps the server's data in memory, in this process.
 */
package com.nifty.cloud.mb.core;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NCMB {

    /** The stand-in server's data: one store per application key, class name -> objectId -> record. */
    private static final Map<String, Map<String, Map<String, NCMBObject>>> stores = new HashMap<>();
    private static Map<String, Map<String, NCMBObject>> store;
    private static Context process;

    public static void initialize(Context context, String applicationKey, String clientKey) {
        // A new application process starts with a new in-memory server and no signed-in user or installation
        if (context.getApplicationContext() != process) {
            process = context.getApplicationContext();
            stores.clear();
            NCMBUser.current = null;
            NCMBInstallation.current = null;
        }
        store = stores.computeIfAbsent(applicationKey, key -> new HashMap<>());
    }

    /** The records of one class, in the order they were created. */
    static Map<String, NCMBObject> table(String className) {
        return store.computeIfAbsent(className, name -> new LinkedHashMap<>());
    }
}
