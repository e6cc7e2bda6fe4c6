/*
 * Keeps string-keyed values in one file per name, each file holding one serialized HashMap. Each
 * FilePreferencesImpl reads its file once when it is built, answers reads from an in-memory map,
 * and on every commit rewrites the whole file through a ".tmp" file that is renamed over the
 * original. It remembers the file's last-modified time and length from its own last read or write.
 * Commit compares them with the file on disk and, when either differs, rereads the file first, so
 * keys written through another instance stay under this editor's changes.
 */
package com.ta.utdid2.storage.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens {@link FilePreferences} kept as files in one directory, one file per name.
 */
public class FileStorage {

    /**
     * The directory is not created here; write makes the file's missing parent directories on the
     * first commit.
     */
    private final File dir;

    public FileStorage(String dir) {
        this.dir = new File(dir);
    }

    /**
     * @param mode kept for the SharedPreferences-like signature; files are always private
     */
    public FilePreferences open(String name, int mode) {
        // Each call builds a new instance that reads the file again, so two opens of one name hold
        // separate maps, kept in step only by the isSynced check in commit; the name "prefs" gives
        // the file prefs.dat inside dir.
        return new FilePreferencesImpl(new File(dir, name + ".dat"));
    }

    private static class FilePreferencesImpl implements FilePreferences {
        private final File file;
        private Map<String, Object> map = new HashMap<>();
        private long loadedModified;
        private long loadedLength;

        FilePreferencesImpl(File file) {
            this.file = file;
            load();
        }

        @SuppressWarnings("unchecked")
        private synchronized void load() {
            // A new map replaces the old one first, so a reread drops keys that are gone from the
            // file, and a read that throws leaves the map empty.
            map = new HashMap<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    map.putAll((Map<String, Object>) in.readObject());
                } catch (Exception e) {
                    // unreadable file: start empty, the next commit rewrites it
                }
            }
            // Taken even when the file is missing, where File reports 0 for both, so isSynced
            // stays true until some writer creates the file.
            loadedModified = file.lastModified();
            loadedLength = file.length();
        }

        private synchronized boolean write() {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Writing a sibling ".tmp" and renaming it leaves the existing file whole if
            // serializing fails; on either failure the temporary file is deleted and false is
            // returned, while map already holds the changes.
            File tmp = new File(file.getPath() + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(new HashMap<>(map));
            } catch (Exception e) {
                tmp.delete();
                return false;
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return false;
            }
            // Recorded after the rename, so this instance's own write never later counts as an
            // outside change.
            loadedModified = file.lastModified();
            loadedLength = file.length();
            return true;
        }

        @Override
        public synchronized long getLong(String key, long defValue) {
            Object value = map.get(key);
            // A value of another type under the key, such as an Integer from putInt, gives
            // defValue instead of a cast error; there is no widening.
            return value instanceof Long ? (Long) value : defValue;
        }

        @Override
        public synchronized String getString(String key, String defValue) {
            Object value = map.get(key);
            return value instanceof String ? (String) value : defValue;
        }

        @Override
        public synchronized Map<String, ?> getAll() {
            return new HashMap<>(map);
        }

        @Override
        public Editor edit() {
            return new EditorImpl();
        }

        @Override
        public synchronized boolean isSynced() {
            // An outside rewrite is noticed only through these two attributes, when either the
            // time stamp or the size differs from the last read or write.
            return file.lastModified() == loadedModified && file.length() == loadedLength;
        }

        private class EditorImpl implements Editor {
            /**
             * Pending changes until commit: a key maps to its new value, or to null for a removal,
             * and a later put of the same key replaces the earlier one.
             */
            private final Map<String, Object> modified = new HashMap<>();
            private boolean clear;

            @Override
            public synchronized Editor putString(String key, String value) {
                modified.put(key, value);
                return this;
            }

            @Override
            public synchronized Editor putInt(String key, int value) {
                modified.put(key, value);
                return this;
            }

            @Override
            public synchronized Editor putLong(String key, long value) {
                modified.put(key, value);
                return this;
            }

            @Override
            public synchronized Editor putFloat(String key, float value) {
                modified.put(key, value);
                return this;
            }

            @Override
            public synchronized Editor putBoolean(String key, boolean value) {
                modified.put(key, value);
                return this;
            }

            /**
             * a null value in modified marks a removal
             */
            @Override
            public synchronized Editor remove(String key) {
                modified.put(key, null);
                return this;
            }

            @Override
            public synchronized Editor clear() {
                clear = true;
                return this;
            }

            /**
             * Rereads a file changed by someone else, applies the changes and writes the file.
             */
            @Override
            public boolean commit() {
                // The instance lock comes first, so reload, merge into map and write happen as one
                // step against reads and other commits on this instance; the editor's own lock
                // keeps puts from changing modified during the merge.
                synchronized (FilePreferencesImpl.this) {
                    synchronized (this) {
                        if (!isSynced()) {
                            load();
                        }
                        // Clear runs before the pending entries, so clear() and putString("a",
                        // "x") leave only "a" in whichever order they were called.
                        if (clear) {
                            map.clear();
                            clear = false;
                        }
                        for (Map.Entry<String, Object> entry : modified.entrySet()) {
                            if (entry.getValue() == null) {
                                map.remove(entry.getKey());
                            } else {
                                map.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // Pending changes are dropped even when write then fails, so a false
                        // result leaves them in memory but not on disk, and a later commit writes
                        // the whole current map.
                        modified.clear();
                        return write();
                    }
                }
            }
        }
    }
}
