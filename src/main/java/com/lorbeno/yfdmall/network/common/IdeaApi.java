/*
 * Builds a Retrofit service. An OkHttp interceptor adds the saved token to each request, and a
 * converter unwraps the server envelope of each response before Gson maps the data to the declared
 * type. Calls come back as RxJava 2 types through the call adapter. Each getApiService call builds
 * a new client and a new Retrofit instance.
 */
package com.lorbeno.yfdmall.network.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.lorbeno.yfdmall.network.exception.NoDataExceptionException;
import com.lorbeno.yfdmall.network.exception.ServerResponseException;
import com.lorbeno.yfdmall.network.utils.StringUtils;
import com.lorbeno.yfdmall.utils.SPUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class IdeaApi {

    /**
     * The only envelope code treated as success.
     */
    private static final int CODE_SUCCESS = 200;

    /**
     * Sends the stored login token as header "token" and unwraps the {"code","msg","data"} envelope:
     * a code other than 200 throws ServerResponseException(msg), a missing data NoDataExceptionException.
     */
    public static <T> T getApiService(Class<T> service, String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, so a token saved after login applies to the next call
                    // without rebuilding the service.
                    String token = SPUtils.getInstance().getString("token");
                    // No header is sent when the token is null or empty.
                    if (!StringUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // One converter serves every response type; the requested type only matters for the
            // final decode of data.
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    JsonObject envelope = gson.fromJson(body.charStream(), JsonObject.class);
                    // If the code field is missing, get returns null and getAsInt throws a
                    // NullPointerException, so the call fails rather than counting as a success.
                    if (envelope.get("code").getAsInt() != CODE_SUCCESS) {
                        JsonElement msg = envelope.get("msg");
                        // A missing or JSON-null msg gives an exception with a null message.
                        // {"code":401,"msg":"expired"} fails with the message "expired".
                        throw new ServerResponseException(msg == null || msg.isJsonNull() ? null : msg.getAsString());
                    }
                    JsonElement data = envelope.get("data");
                    if (data == null || data.isJsonNull()) {
                        throw new NoDataExceptionException();
                    }
                    // data may be an object, array or primitive. Gson maps it onto the declared
                    // response type, such as a List of beans.
                    return gson.fromJson(data, type);
                } finally {
                    // Closing in finally releases the response body whether decoding succeeds or
                    // throws.
                    body.close();
                }
            };
        }
    }
}
