package webcache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor of the cache's HTTP client. Unless the request's
 * WebResourceInterceptor-Key-Cache header names the NORMAL cache type (its ordinal, 0), the answer
 * is kept in the disk cache for a year, whatever cache headers the server sent.
 */
public final class HttpCacheInterceptor implements Interceptor {
    private static final String MAX_AGE = "max-age=31536000";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if ("0".equals(request.header("WebResourceInterceptor-Key-Cache"))) {
            return response;
        }
        return response.newBuilder().removeHeader("Pragma").header("Cache-Control", MAX_AGE).build();
    }
}
