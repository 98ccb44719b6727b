package webcache;

import android.net.Uri;

import java.io.File;

/**
 * Finds a resource among files put in the dynamic cache folder, by the URL's path under it.
 */
public final class DynamicCacheLoader {
    public static DynamicCacheLoader instance;

    /** The file at the URL's path inside dir (http://host/js/app.js: dir/js/app.js), or null. */
    public static File findCachedFile(File dir, String url) {
        String path = Uri.parse(url).getPath();
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(dir, path);
        return file.isFile() ? file : null;
    }
}
