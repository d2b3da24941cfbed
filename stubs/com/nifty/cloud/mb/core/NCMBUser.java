/*
 * Stand-in for the mobile-backend SDK's user: records of class "user" in the in-memory server
 * that NCMB keeps, with sign-up, log-in and log-out of this device's one current user.
 */
package com.nifty.cloud.mb.core;

/**
 * Sign-up, log-in and log-out run synchronously and call their callback before returning, unlike
 * the SDK, which carries out these requests in the background.
 */
public class NCMBUser extends NCMBObject {

    private static final String PASSWORD = "password";

    static NCMBUser current;
    private String password;

    public NCMBUser() {
        super("user");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The password is kept in the stored record only, never handed back as a field. */
    @Override
    public void save() throws NCMBException {
        super.save();
        if (password != null) {
            NCMB.table("user").get(getObjectId()).put(PASSWORD, password);
        }
    }

    public void signUpInBackground(DoneCallback callback) {
        NCMBException error = null;
        try {
            if (hasRecord("user", "userName", fields.opt("userName"))) {
                throw new NCMBException(NCMBException.DUPLICATE_VALUE, "userName is duplication.");
            }
            save();
            current = this;
        } catch (NCMBException e) {
            error = e;
        }
        callback.done(error);
    }

    public static void loginInBackground(String userName, String password, LoginCallback callback) throws NCMBException {
        for (NCMBObject record : NCMB.table("user").values()) {
            if (userName != null && password != null
                    && userName.equals(record.fields.opt("userName")) && password.equals(record.fields.opt(PASSWORD))) {
                NCMBUser user = new NCMBUser();
                user.copyFrom(record);
                user.fields.remove(PASSWORD);
                current = user;
                callback.done(user, null);
                return;
            }
        }
        callback.done(null, new NCMBException(NCMBException.AUTH_FAILURE, "Authentication error with ID/PASS incorrect."));
    }

    public static void logoutInBackground(DoneCallback callback) {
        current = null;
        callback.done(null);
    }

    public static NCMBUser getCurrentUser() {
        return current;
    }

    public boolean isAuthenticated() {
        return this == current;
    }
}
