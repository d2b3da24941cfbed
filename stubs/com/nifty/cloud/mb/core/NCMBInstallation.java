/*
 * Stand-in for the mobile-backend SDK's installation: this device's record of class
 * "installation" in the in-memory server that NCMB keeps. The push service is not rebuilt: the
 * device gets a token of its own.
 */
package com.nifty.cloud.mb.core;

import java.util.UUID;

public class NCMBInstallation extends NCMBObject {

    private static final String DEVICE_TOKEN = "deviceToken";

    static NCMBInstallation current;

    public NCMBInstallation() {
        super("installation");
    }

    public static NCMBInstallation getCurrentInstallation() {
        if (current == null) {
            current = new NCMBInstallation();
        }
        return current;
    }

    public static NCMBQuery<NCMBInstallation> getQuery() {
        return new NCMBQuery<>("installation");
    }

    public void getRegistrationIdInBackground(String senderId, DoneCallback callback) {
        if (!containsKey(DEVICE_TOKEN)) {
            put(DEVICE_TOKEN, UUID.randomUUID().toString());
        }
        callback.done(null);
    }

    public String getDeviceToken() {
        return fields.optString(DEVICE_TOKEN, null);
    }

    /** A new installation whose device token is stored already is a duplicate. */
    @Override
    public void save() throws NCMBException {
        if (getObjectId() == null && hasRecord("installation", DEVICE_TOKEN, getDeviceToken())) {
            throw new NCMBException(NCMBException.DUPLICATE_VALUE, "deviceToken is duplication.");
        }
        super.save();
    }
}
