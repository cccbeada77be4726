/*
 * Sets up process-wide services once at startup: image loading, the local database, the shared
 * Retrofit client and push. mRetrofit is built on Constants.HOST_API with a scalars converter, so
 * every response body comes back as a raw String. When the system property portal.host is set, an
 * interceptor rewrites each request's scheme, host and port. ListCache is a static holder that one
 * screen fills before opening another, which reads the items back.
 */
package cn.brilelix.statecouncil.application;

import android.app.Application;

import com.brilelix.sun.appconfigure.Constants;
import com.brilelix.sun.bdpush.BaiduPushHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends Application {
    /**
     * The items a list hands to WebviewPageActivity.
     */
    public static ListCache mListCache = new ListCache();
    /**
     * Null until onCreate runs; screens pass it to NetHelper, so no request can be made before the
     * application is created.
     */
    public static Retrofit mRetrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        // Realm must be initialised before any Realm.getDefaultInstance call, and each *Server
        // class makes that call in its field initialiser.
        Realm.init(this);
        // A null portal.host property leaves the client without the redirect interceptor.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API)
                .client(createClient(System.getProperty("portal.host")))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        new BaiduPushHelper(this).startPush();
    }

    /**
     * With portal (host:port) set, every request goes to http://portal with its path and query kept.
     */
    private static OkHttpClient createClient(String portal) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (portal != null) {
            final HttpUrl host = HttpUrl.parse("http://" + portal);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws java.io.IOException {
                    Request request = chain.request();
                    // Only the host and port of the parsed portal are used; with portal set to
                    // myhost:8080, a request keeps its path and query and is sent over http to
                    // myhost on port 8080.
                    HttpUrl url = request.url().newBuilder().scheme("http").host(host.host()).port(host.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return builder.build();
    }

    public static class ListCache {
        private List<?> lists = new ArrayList<>();

        public List<?> getLists() {
            return lists;
        }

        public void setLists(List<?> lists) {
            // Stores a copy, so later changes to the caller's list do not reach the cache; a null
            // argument throws.
            this.lists = new ArrayList<>(lists);
        }

        /**
         * Swaps in a new empty list instead of clearing, so a list returned earlier by getLists
         * keeps its items.
         */
        public void clean() {
            lists = new ArrayList<>();
        }
    }
}
