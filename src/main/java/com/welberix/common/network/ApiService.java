package com.welberix.common.network;

import com.welberix.common.app.BCApplication;
import com.welberix.common.service.IndexService;
import com.welberix.common.service.UserService;
import com.welberix.common.util.Util;
import com.welberix.food_knowledge_c.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the API. The server address is the string resource base_url;
 * the service paths are relative to it. Every request carries the headers of
 * Util.getRequestHeader.
 */
public class ApiService {

    private static final int TIMEOUT_SECONDS = 30;

    private static Retrofit sRetrofit;
    private static String sBaseUrl;

    public static IndexService createIndexService() {
        return retrofit().create(IndexService.class);
    }

    public static UserService createUserService() {
        return retrofit().create(UserService.class);
    }

    /**
     * One Retrofit per base URL; it is built again only when the setting has changed.
     */
    private static synchronized Retrofit retrofit() {
        String baseUrl = BCApplication.mContext.getString(R.string.base_url).trim();
        // Retrofit needs the base URL to end with '/', because the service paths are relative.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (sRetrofit == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor(HttpUrl.get(baseUrl).encodedPath()))
                    .build();
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sBaseUrl = baseUrl;
        }
        return sRetrofit;
    }

    /**
     * Adds Util.getRequestHeader's headers. That helper signs the request's form fields together
     * with "path", the service path with a leading '/' (for example "/business/merchantsLogin").
     */
    private static class HeaderInterceptor implements Interceptor {

        private final String basePath;

        HeaderInterceptor(String basePath) {
            this.basePath = basePath;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Map<String, Object> fields = new HashMap<>();
            if (request.body() instanceof FormBody) {
                FormBody form = (FormBody) request.body();
                for (int i = 0; i < form.size(); i++) {
                    fields.put(form.name(i), form.value(i));
                }
            }
            String encodedPath = request.url().encodedPath();
            String path = encodedPath.startsWith(basePath)
                    ? "/" + encodedPath.substring(basePath.length())
                    : encodedPath;
            fields.put("path", path);

            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> header : Util.getRequestHeader(fields).entrySet()) {
                // OkHttp refuses null header values; a missing value (no token yet, no language
                // saved) is left out.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            return chain.proceed(builder.build());
        }
    }
}
