package webcache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import cacheconfig.CacheExtensionConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The WebView resource cache that CacheWebViewClient serves requests through: its cache type
 * (1 NORMAL leaves every request to the WebView, 2 FORCE serves cacheable ones through the HTTP
 * client and its disk cache), the extensions it caches, the folder of files that win over both,
 * and the HTTP client.
 */
public final class CacheInterceptor {
    public final int cacheType;
    public final CacheExtensionConfig extensionConfig;
    public final File dynamicCacheDir;
    public final Context context;
    /** MainApplication builds it from the same folder, size and timeouts as the builder holds. */
    public OkHttpClient client;

    public CacheInterceptor(Builder builder) {
        cacheType = builder.cacheType;
        extensionConfig = builder.extensionConfig;
        dynamicCacheDir = builder.dynamicCacheDir;
        context = builder.context;
    }

    /** Gives the request each of the page's request headers. */
    public static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
    }

    public static final class Builder {
        public final Context context;
        public File cacheDir;
        public File dynamicCacheDir;
        public long cacheSize = 100L * 1024 * 1024;
        /** In seconds. */
        public int readTimeout = 20;
        /** In seconds. */
        public int writeTimeout = 20;
        public CacheExtensionConfig extensionConfig = new CacheExtensionConfig();
        public int cacheType = 2;

        public Builder(Context context) {
            this.context = context;
            cacheDir = new File(context.getCacheDir(), "CacheWebViewCache");
        }
    }
}
