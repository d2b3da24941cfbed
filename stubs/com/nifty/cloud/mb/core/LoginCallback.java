/*
 * Stand-in for the mobile-backend SDK's callback of the same name.
 */
package com.nifty.cloud.mb.core;

public interface LoginCallback {
    void done(NCMBUser user, NCMBException e);
}
