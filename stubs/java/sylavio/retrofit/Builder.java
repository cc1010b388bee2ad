// Stand-in for the B4A Retrofit wrapper's Builder (sylavio.retrofit.Builder) over Retrofit 2 / OkHttp 3.
package sylavio.retrofit;

import anywheresoftware.b4a.BA;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class Builder {
    String baseUrl;
    OkHttpClient.Builder client;
    boolean withManager;

    public void Initialize(BA ba) {
        client = new OkHttpClient.Builder();
    }

    public void baseUrl(String url) { baseUrl = url; }
    public void connectTimeout(int ms) { client.connectTimeout(ms, TimeUnit.MILLISECONDS); }
    public void readTimeout(int ms) { client.readTimeout(ms, TimeUnit.MILLISECONDS); }
    public void writeTimeout(int ms) { client.writeTimeout(ms, TimeUnit.MILLISECONDS); }
    public void RetryOnConnectionFailure(boolean retry) { client.retryOnConnectionFailure(retry); }

    /** Calls made by a Retrofit built from this builder are tracked by its manager. */
    public void WithManager() { withManager = true; }
}
