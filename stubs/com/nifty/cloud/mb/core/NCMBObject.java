/*
 * Stand-in for the mobile-backend SDK's data object: one record of a class, saved to, fetched
 * from and deleted in the in-memory server that NCMB keeps. Callbacks run before the call returns.
 */
package com.nifty.cloud.mb.core;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Save copies this object's fields into a separate record kept under its objectId in NCMB.table,
 * creating the record and a 16-character id when objectId is null, so later changes stay local
 * until saved again. Fetch replaces the fields with the record's and delete removes it, and both
 * throw DATA_NOT_FOUND through stored when objectId is null or unknown.
 */
public class NCMBObject {

    final String className;
    JSONObject fields = new JSONObject();
    private String objectId;
    private Date updateDate;

    public NCMBObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean containsKey(String key) {
        return fields.has(key);
    }

    // Values are converted as org.json converts them; one that can't be throws JSONException
    public String getString(String key) throws JSONException {
        return fields.getString(key);
    }

    public int getInt(String key) throws JSONException {
        return fields.getInt(key);
    }

    public long getLong(String key) throws JSONException {
        return fields.getLong(key);
    }

    public boolean getBoolean(String key) throws JSONException {
        return fields.getBoolean(key);
    }

    public Date getDate(String key) throws JSONException {
        Object value = fields.get(key);
        if (!(value instanceof Date)) {
            throw new JSONException("Value " + value + " at " + key + " is not a date");
        }
        return (Date) value;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    /** Creates the record when there is no objectId, else updates the fields that this object holds. */
    public void save() throws NCMBException {
        Map<String, NCMBObject> table = NCMB.table(className);
        NCMBObject record;
        if (objectId == null) {
            record = new NCMBObject(className);
            record.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            table.put(record.objectId, record);
        } else {
            record = stored(table);
        }
        copyFields(this, record);
        record.updateDate = new Date();
        objectId = record.objectId;
        updateDate = record.updateDate;
    }

    public void saveInBackground(DoneCallback callback) {
        NCMBException error = null;
        try {
            save();
        } catch (NCMBException e) {
            error = e;
        }
        if (callback != null) {
            callback.done(error);
        }
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void fetchInBackground(FetchCallback<NCMBObject> callback) {
        try {
            copyFrom(stored(NCMB.table(className)));
            callback.done(this, null);
        } catch (NCMBException e) {
            callback.done(null, e);
        }
    }

    public void deleteObjectInBackground(DoneCallback callback) {
        NCMBException error = null;
        try {
            Map<String, NCMBObject> table = NCMB.table(className);
            table.remove(stored(table).objectId);
        } catch (NCMBException e) {
            error = e;
        }
        callback.done(error);
    }

    /** Makes this object a copy of a stored record. */
    void copyFrom(NCMBObject record) {
        fields = new JSONObject();
        copyFields(record, this);
        objectId = record.objectId;
        updateDate = record.updateDate;
    }

    /** Whether a stored record of the class holds the value under the key. */
    static boolean hasRecord(String className, String key, Object value) {
        for (NCMBObject record : NCMB.table(className).values()) {
            if (Objects.equals(record.fields.opt(key), value)) {
                return true;
            }
        }
        return false;
    }

    private NCMBObject stored(Map<String, NCMBObject> table) throws NCMBException {
        NCMBObject record = objectId == null ? null : table.get(objectId);
        if (record == null) {
            throw new NCMBException(NCMBException.DATA_NOT_FOUND, "No data available.");
        }
        return record;
    }

    private static void copyFields(NCMBObject from, NCMBObject to) {
        for (Iterator<String> keys = from.fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.fields.opt(key));
        }
    }
}
