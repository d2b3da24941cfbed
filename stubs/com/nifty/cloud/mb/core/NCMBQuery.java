/*
 * Stand-in for the mobile-backend SDK's query: its conditions, order and limit are evaluated for
 * real over the records of one class in the in-memory server that NCMB keeps.
 */
package com.nifty.cloud.mb.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Filters, sorts and limits the records synchronously on the caller's thread, so findInBackground
 * calls its callback before it returns, unlike the SDK, which sends the query to the server and
 * calls back asynchronously.
 */
public class NCMBQuery<T extends NCMBObject> {

    private final String className;
    private final List<Predicate<NCMBObject>> conditions = new ArrayList<>();
    private Comparator<NCMBObject> order = (a, b) -> 0;
    private int limit = 100;

    public NCMBQuery(String className) {
        this.className = className;
    }

    public void whereEqualTo(String key, Object value) {
        conditions.add(record -> compare(record.fields.opt(key), value) == 0);
    }

    public void whereNotEqualTo(String key, Object value) {
        conditions.add(record -> compare(record.fields.opt(key), value) != 0);
    }

    public void whereLessThanOrEqualTo(String key, Object value) {
        conditions.add(record -> record.containsKey(key) && compare(record.fields.opt(key), value) <= 0);
    }

    public void whereGreaterThanOrEqualTo(String key, Object value) {
        conditions.add(record -> record.containsKey(key) && compare(record.fields.opt(key), value) >= 0);
    }

    public void addOrderByAscending(String key) {
        order = order.thenComparing((a, b) -> compare(a.fields.opt(key), b.fields.opt(key)));
    }

    public void addOrderByDescending(String key) {
        order = order.thenComparing((a, b) -> compare(b.fields.opt(key), a.fields.opt(key)));
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Matches a record that any of the queries matches. */
    public void or(List<NCMBQuery> queries) {
        conditions.add(record -> queries.stream().anyMatch(query -> query.matches(record)));
    }

    @SuppressWarnings("unchecked")
    public void findInBackground(FindCallback<T> callback) {
        List<T> results = new ArrayList<>();
        NCMB.table(className).values().stream().filter(this::matches).sorted(order).limit(limit).forEach(record -> {
            NCMBObject result = "installation".equals(className) ? new NCMBInstallation() : new NCMBObject(className);
            result.copyFrom(record);
            results.add((T) result);
        });
        callback.done(results, null);
    }

    private boolean matches(NCMBObject record) {
        return conditions.stream().allMatch(condition -> condition.test(record));
    }

    /** Numbers by value, values of one type in their natural order, a missing value first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
