/*
 * Mirrors one SharedPreferences file into a FilePreferences store under a directory on external
 * storage. The constructor checks the storage state, opens both copies and, by comparing the "t"
 * stamps (or "t2" when useTimestamp2 is set), overwrites one copy with the other before possibly
 * stamping "t2". putString and remove lazily create one editor per copy and stage each change on
 * both. Nothing is persisted until commit, which stamps "t", commits both editors and reopens the
 * stores. getString reads prefs first and falls back to the file copy.
 */
package com.ta.utdid2.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ta.utdid2.core.util.StringUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps a SharedPreferences file and a copy on external storage in sync.
 */
public class PreferenceStore {
    private String prefName;
    private String dirName;
    private boolean initFlag;
    /**
     * Set once from the storage state in the constructor: "mounted" sets both, "mounted_ro" sets
     * readable only, and anything else sets neither. writable also decides whether prepareEditors
     * opens a file editor.
     */
    private boolean readable;
    private boolean writable;
    private SharedPreferences sharedPrefs;
    private FilePreferences fileStore;
    /**
     * Created lazily and kept across commits, so staged changes pile up until the next commit.
     */
    private SharedPreferences.Editor editor;
    private FilePreferences.Editor fileEditor;
    private Context mContext;
    /**
     * Also assigned inside createFileStorage; commit reopens fileStore through it.
     */
    private FileStorage fileFactory;
    private boolean useTimestamp2;

    public PreferenceStore(Context context, String dirName, String prefName, boolean strict, boolean useTimestamp2) {
        this.prefName = "";
        this.dirName = "";
        this.initFlag = false;
        this.readable = false;
        this.writable = false;
        this.sharedPrefs = null;
        this.fileStore = null;
        this.editor = null;
        this.fileEditor = null;
        this.mContext = null;
        this.fileFactory = null;
        this.useTimestamp2 = false;
        this.initFlag = strict;
        this.useTimestamp2 = useTimestamp2;
        this.prefName = prefName;
        this.dirName = dirName;
        this.mContext = context;
        // Both start at 0, so a missing context or a skipped file copy behaves like an unset stamp
        // on that side.
        long journalTs = 0L;
        long fileTs = 0L;
        if (context != null) {
            this.sharedPrefs = this.mContext.getSharedPreferences(prefName, 0);
            journalTs = this.sharedPrefs.getLong("t", 0L);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (!StringUtils.isEmpty(state)) {
            if (state.equals("mounted")) {
                this.writable = true;
                this.readable = true;
            } else if (state.equals("mounted_ro")) {
                this.readable = true;
                this.writable = false;
            } else {
                this.writable = false;
                this.readable = false;
            }
        } else {
            this.writable = false;
            this.readable = false;
        }

        // Reconcile the two copies: the side with the newer timestamp wins
        if ((this.readable || this.writable) && this.mContext != null && !StringUtils.isEmpty(dirName)) {
            this.fileFactory = this.createFileStorage(dirName);
            if (this.fileFactory != null) {
                try {
                    this.fileStore = this.fileFactory.open(prefName, 0);
                    fileTs = this.fileStore.getLong("t", 0L);
                    // In "t" mode prefs win on a newer or equal stamp. For example, prefs 200
                    // against file 150, or both 200, copies prefs over the file, while prefs 150
                    // against file 200 copies the file into prefs. The destination is reopened
                    // after each copy.
                    if (!useTimestamp2) {
                        if (journalTs > fileTs) {
                            this.copyPrefsToFile(this.sharedPrefs, this.fileStore);
                            this.fileStore = this.fileFactory.open(prefName, 0);
                        } else if (journalTs < fileTs) {
                            this.copyFileToPrefs(this.fileStore, this.sharedPrefs);
                            this.sharedPrefs = this.mContext.getSharedPreferences(prefName, 0);
                        } else if (journalTs == fileTs) {
                            this.copyPrefsToFile(this.sharedPrefs, this.fileStore);
                            this.fileStore = this.fileFactory.open(prefName, 0);
                        }
                    } else {
                        // Here both variables switch to the "t2" stamps. With both non-zero, the
                        // side with the smaller stamp is the source: prefs 300 against file 500
                        // copies prefs to the file, and prefs 500 against file 300 copies the file
                        // to prefs. If one side is 0, the other side is the source, and equal
                        // stamps copy prefs to the file.
                        journalTs = this.sharedPrefs.getLong("t2", 0L);
                        fileTs = this.fileStore.getLong("t2", 0L);
                        if (journalTs < fileTs && journalTs > 0L) {
                            this.copyPrefsToFile(this.sharedPrefs, this.fileStore);
                            this.fileStore = this.fileFactory.open(prefName, 0);
                        } else if (journalTs > fileTs && fileTs > 0L) {
                            this.copyFileToPrefs(this.fileStore, this.sharedPrefs);
                            this.sharedPrefs = this.mContext.getSharedPreferences(prefName, 0);
                        } else if (journalTs == 0L && fileTs > 0L) {
                            this.copyFileToPrefs(this.fileStore, this.sharedPrefs);
                            this.sharedPrefs = this.mContext.getSharedPreferences(prefName, 0);
                        } else if (fileTs == 0L && journalTs > 0L) {
                            this.copyPrefsToFile(this.sharedPrefs, this.fileStore);
                            this.fileStore = this.fileFactory.open(prefName, 0);
                        } else if (journalTs == fileTs) {
                            this.copyPrefsToFile(this.sharedPrefs, this.fileStore);
                            this.fileStore = this.fileFactory.open(prefName, 0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // Uses the stamps as read before any copy. In "t" mode "t2" is set to now whenever the
        // stamps differed or both were 0. In "t2" mode it is set only when both were 0. If the
        // file block was skipped, fileTs is 0 and journalTs still holds "t" even in "t2" mode.
        if (journalTs != fileTs || journalTs == 0L && fileTs == 0L) {
            long t2 = System.currentTimeMillis();
            if (!this.useTimestamp2 || this.useTimestamp2 && journalTs == 0L && fileTs == 0L) {
                if (this.sharedPrefs != null) {
                    SharedPreferences.Editor editor = this.sharedPrefs.edit();
                    editor.putLong("t2", t2);
                    editor.commit();
                }

                try {
                    if (this.fileStore != null) {
                        FilePreferences.Editor fileEditor = this.fileStore.edit();
                        fileEditor.putLong("t2", t2);
                        fileEditor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Returns null when there is no external storage directory.
     */
    private FileStorage createFileStorage(String dirName) {
        FileStorage fileFactory = null;
        File dir = this.getOrCreateDir(dirName);
        if (dir != null) {
            this.fileFactory = new FileStorage(dir.getAbsolutePath());
            fileFactory = this.fileFactory;
        }

        return fileFactory;
    }

    private File getOrCreateDir(String dirName) {
        File dir = null;
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            dir = new File(String.format("%s%s%s", new Object[]{file.getAbsolutePath(), File.separator, dirName}));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return dir;
    }

    /**
     * Replaces the whole file copy with prefs. It clears the destination, then copies String,
     * Integer, Long, Float and Boolean entries and leaves out other types such as string sets. The
     * "t" and "t2" keys travel with the data, so both sides then carry the source's stamps.
     */
    private void copyPrefsToFile(SharedPreferences prefs, FilePreferences files) {
        if (prefs != null && files != null) {
            FilePreferences.Editor fileEditor = files.edit();
            if (fileEditor != null) {
                fileEditor.clear();
                Iterator iterator = prefs.getAll().entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        fileEditor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        fileEditor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        fileEditor.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        fileEditor.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        fileEditor.putBoolean(key, (Boolean) value);
                    }
                }

                fileEditor.commit();
            }
        }

    }

    /**
     * Same clearing, type filter and single final commit as copyPrefsToFile, in the other
     * direction.
     */
    private void copyFileToPrefs(FilePreferences files, SharedPreferences prefs) {
        if (files != null && prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.clear();
                Iterator iterator = files.getAll().entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, ?> entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    }
                }

                editor.commit();
            }
        }

    }

    /**
     * Returns the file store's synced flag, or false when there is no file store. An unsynced file
     * store triggers a full commit, which also commits whatever both editors have staged.
     */
    private boolean commitIfPending() {
        boolean isSynced = false;
        if (this.fileStore != null) {
            isSynced = this.fileStore.isSynced();
            if (!isSynced) {
                this.commit();
            }
        }

        return isSynced;
    }

    /**
     * Runs before every staged edit. A file editor is only made here when storage was writable at
     * construction, though commit may also create one.
     */
    private void prepareEditors() {
        if (this.editor == null && this.sharedPrefs != null) {
            this.editor = this.sharedPrefs.edit();
        }

        if (this.writable && this.fileEditor == null && this.fileStore != null) {
            this.fileEditor = this.fileStore.edit();
        }

        this.commitIfPending();
    }

    /**
     * Ignores empty keys and "t", which commit maintains itself. The value is only staged on both
     * editors until a later commit.
     */
    public void putString(String key, String value) {
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if (this.editor != null) {
                this.editor.putString(key, value);
            }

            if (this.fileEditor != null) {
                this.fileEditor.putString(key, value);
            }

        }
    }

    /**
     * Same key rules and staging as putString.
     */
    public void remove(String key) {
        if (!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if (this.editor != null) {
                this.editor.remove(key);
            }

            if (this.fileEditor != null) {
                this.fileEditor.remove(key);
            }

        }
    }

    /**
     * Only the prefs editor gets "t", and only in "t" mode; the file copy receives "t" through
     * copyPrefsToFile. The result is false only when one of the editor commits fails.
     */
    public boolean commit() {
        boolean success = true;
        long t = System.currentTimeMillis();
        if (this.editor != null) {
            if (!this.useTimestamp2 && this.sharedPrefs != null) {
                this.editor.putLong("t", t);
            }

            if (!this.editor.commit()) {
                success = false;
            }
        }

        if (this.sharedPrefs != null && this.mContext != null) {
            this.sharedPrefs = this.mContext.getSharedPreferences(this.prefName, 0);
        }

        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (!StringUtils.isEmpty(state)) {
            FileStorage fs;
            if (state.equals("mounted")) {
                // If storage became mounted after construction, the file copy is created now and
                // seeded from prefs in both modes.
                if (this.fileStore == null) {
                    // The new file copy is seeded from the prefs just committed, including their
                    // stamps, and createFileStorage also sets fileFactory for the reopen below.
                    fs = this.createFileStorage(this.dirName);
                    if (fs != null) {
                        this.fileStore = fs.open(this.prefName, 0);
                        this.copyPrefsToFile(this.sharedPrefs, this.fileStore);

                        this.fileEditor = this.fileStore.edit();
                    }
                } else if (this.fileEditor != null && !this.fileEditor.commit()) {
                    success = false;
                }
            }

            // Parsed as mounted || (mounted_ro && fileStore != null), so a read-only mount only
            // reopens a store that already exists.
            if (state.equals("mounted") || state.equals("mounted_ro") && this.fileStore != null) {
                try {
                    if (this.fileFactory != null) {
                        this.fileStore = this.fileFactory.open(this.prefName, 0);
                    }
                } catch (Exception e) {
                }
            }
        }

        return success;
    }

    /**
     * Commits any pending file changes first. An empty prefs value counts as absent, so the lookup
     * falls back to the file copy, or returns "" when there is no file store.
     */
    public String getString(String key) {
        String strRet = null;
        this.commitIfPending();
        if (this.sharedPrefs != null) {
            strRet = this.sharedPrefs.getString(key, "");
            if (!StringUtils.isEmpty(strRet)) {
                return strRet;
            }
        }

        if (this.fileStore != null) {
            strRet = this.fileStore.getString(key, "");
        } else {
            strRet = "";
        }

        return strRet;
    }
}
