/*
 * Stand-in for the mobile-backend SDK's callback of the same name.
 */
package com.nifty.cloud.mb.core;

public interface FetchCallback<T> {
    void done(T object, NCMBException e);
}
