package com.ta.utdid2.storage.prefs;

import java.util.Map;

/**
 * A SharedPreferences-like store kept in a file; see {@link FileStorage#open(String, int)}.
 */
public interface FilePreferences {

    /**
     * Returns defValue when the key is missing and also when it holds a value of another type.
     */
    long getLong(String key, long defValue);

    String getString(String key, String defValue);

    /**
     * a copy of every key and value
     */
    Map<String, ?> getAll();

    Editor edit();

    /**
     * false when the file was changed on disk since this instance last read or wrote it
     */
    boolean isSynced();

    /**
     * Changes are kept until commit(); clear() drops the stored values before the changes apply.
     */
    interface Editor {
        Editor putString(String key, String value);

        Editor putInt(String key, int value);

        Editor putLong(String key, long value);

        Editor putFloat(String key, float value);

        Editor putBoolean(String key, boolean value);

        Editor remove(String key);

        Editor clear();

        /**
         * In FileStorage's implementation, false means the file could not be written or renamed
         * into place.
         */
        boolean commit();
    }
}
