/*
 * Turns a URL into a response body by making a Retrofit service from the passed Retrofit and
 * running the call on the calling thread, so callers must stay off the main thread. Paged requests
 * add pageSize and pageIndex query parameters. Non-2xx statuses and I/O errors both return null;
 * only I/O errors are logged.
 */
package cn.brilelix.statecouncil.net.util;

import cn.brilelix.statecouncil.util.Loger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Blocking GETs that return the body as a String, or null on any failure.
 */
public class NetHelper {

    interface Api {
        @GET
        Call<String> get(@Url String url);

        @GET
        Call<String> getPages(@Url String url, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);
    }

    public static String getNoField(String url, Retrofit retrofit) {
        // A new service proxy is created on each call.
        return body(retrofit.create(Api.class).get(url));
    }

    public static String getNoFieldPages(String url, Retrofit retrofit, int pageSize, int pageIndex) {
        return body(retrofit.create(Api.class).getPages(url, pageSize, pageIndex));
    }

    private static String body(Call<String> call) {
        try {
            Response<String> response = call.execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            Loger.e("request failed-->>" + e.getMessage());
            return null;
        }
    }
}
