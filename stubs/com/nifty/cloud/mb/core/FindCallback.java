/*
 * Stand-in for the mobile-backend SDK's callback of the same name.
 */
package com.nifty.cloud.mb.core;

import java.util.List;

public interface FindCallback<T> {
    void done(List<T> results, NCMBException e);
}
