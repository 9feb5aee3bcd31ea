/*
 * Declares a Retrofit interface for a route and stop lookup API whose calls return RxJava Single
 * values, plus a builder that assembles the client. build wires an OkHttp client that logs full
 * request and response bodies, records each request URL to Crashlytics and applies 20-second
 * timeouts, then sets the base URL from the build config and Gson for JSON. Callers create a
 * Builder with a Context, call build, and subscribe to the returned Singles; a request is sent
 * only on subscription.
 */
package cat.bsmsa.onaparcarminuts.otp;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.otp.model.RouteResponse;
import cat.bsmsa.onaparcarminuts.otp.model.Station;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Single;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OtpService {

    final String TAG = OtpService.class.getSimpleName();

    /**
     * Relative paths are resolved against OTP_URL, which Retrofit requires to end with a slash.
     */
    @GET("parades.json")
    Single<List<Station>> getStations();


    /**
     * Retrofit leaves any null argument out of the query string, so origin, destination, via point
     * and the three integer options are each optional at this level.
     */
    @GET("RouteServlet.json")
    Single<RouteResponse> getRoute(@Query("origen") String origin,
                                   @Query("desti") String arrival,
                                   @Query("punt") String via,
                                   @Query("maxcaminant") Integer maxWalk,
                                   @Query("tipusvehicle") Integer vehicleType,
                                   @Query("tipusruta") Integer routeType
    );


    final class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new Retrofit instance and OkHttpClient; nothing is cached between
         * calls.
         */
        public OtpService build() {
            Retrofit retrofit = new Retrofit.Builder()
                    .client(provideOkHttpClient())
                    .baseUrl(cat.bsmsa.onaparcarminuts.BuildConfig.OTP_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(OtpService.class);
        }

        private OkHttpClient provideOkHttpClient() {
            // BODY level logs headers and full bodies of every request and response, in addition
            // to the URL logged by the network interceptor.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Any failure while reading or logging the URL is swallowed, so the
                            // request still proceeds.
                            try {
                                HttpUrl url = ((RealInterceptorChain) chain).request().url();
                                Crashlytics.logi(TAG, "fetch url: '" + url + "'");
                            } catch (Exception ignore) {
                            }
                            return chain.proceed(chain.request());
                        }
                    })
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            return client;
        }


    }


}
