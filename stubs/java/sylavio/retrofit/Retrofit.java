// Stand-in for the B4A Retrofit wrapper (sylavio.retrofit.Retrofit) over Retrofit 2 / OkHttp 3: real HTTP GET, results raised as events.
package sylavio.retrofit;

import anywheresoftware.b4a.BA;
import java.util.HashMap;
import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public class Retrofit {
    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);
    }

    private BA ba;
    private Service service;
    private Amir_RetrofitManager manager;

    public void Initialize(BA ba, Builder builder) {
        this.ba = ba;
        service = new retrofit2.Retrofit.Builder().baseUrl(builder.baseUrl).client(builder.client.build())
                .callbackExecutor(Runnable::run).build().create(Service.class);
        if (builder.withManager) manager = new Amir_RetrofitManager();
    }

    public Utils getUtils() { return new Utils(); }

    public static class Utils {
        public Amir_RetrofitManager GetRetrofitManager(Retrofit retrofit) {
            return retrofit.manager;
        }
    }

    /** GET url (relative to the base URL); raises prefix_onnext(Amir_ResponseBody) or prefix_onerror(String, int). */
    public void Get(String prefix, String url, Map headers) {
        final String ev = prefix.toLowerCase(BA.cul);
        Map<String, String> h = new HashMap<>();
        for (Object o : headers.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            h.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        Call<ResponseBody> call = service.get(url, h);
        if (manager != null) manager.add(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> r) {
                if (manager != null) manager.remove(c);
                try {
                    if (r.isSuccessful()) {
                        ba.raiseEventFromDifferentThread(Retrofit.this, null, 0, ev + "_onnext", false,
                                new Object[]{new Amir_ResponseBody(r.body())});
                    } else {
                        ResponseBody b = r.errorBody();
                        String s = b == null ? "" : b.string();
                        ba.raiseEventFromDifferentThread(Retrofit.this, null, 0, ev + "_onerror", false,
                                new Object[]{s, r.code()});
                    }
                } catch (java.io.IOException e) {
                    onFailure(c, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                if (manager != null) manager.remove(c);
                if (c.isCanceled()) return;
                ba.raiseEventFromDifferentThread(Retrofit.this, null, 0, ev + "_onerror", false,
                        new Object[]{String.valueOf(t), -1});
            }
        });
    }
}
