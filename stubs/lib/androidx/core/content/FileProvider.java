// Stand-in for androidx.core's FileProvider (the androidx AARs are not served here; utilcode asks it
// for the content: URI of a file it hands to another app, e.g. an APK to install). It answers as a
// FileProvider whose paths file holds one <root-path name="root" path=""/>.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        // Any file passes; androidx rejects files outside its roots.
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("root" + Uri.encode(path, "/")).build();
    }
}
