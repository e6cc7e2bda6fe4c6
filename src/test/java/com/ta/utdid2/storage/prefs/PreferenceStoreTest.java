/*
 * Writes a key through PreferenceStore and commits. It then deletes that key straight from the
 * SharedPreferences named "ids". The store must still answer the value, so the read has to come
 * from its other copy. External storage is reported mounted before the store is built.
 */
package com.ta.utdid2.storage.prefs;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;

/** PreferenceStore keeps its SharedPreferences copy and its file copy in step. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void valueWrittenThroughItIsReadBackFromTheFileCopy() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context, ".utdid", "ids", false, false);
        store.putString("id", "device-1");
        store.commit();

        // The editor's commit() writes at once, so the key is gone before the store is read.
        context.getSharedPreferences("ids", 0).edit().remove("id").commit();
        assertEquals("device-1", store.getString("id"));
    }
}
