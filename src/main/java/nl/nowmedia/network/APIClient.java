package nl.nowmedia.network;

import android.os.Handler;
import android.os.Looper;

import com.ee.nowmedia.core.constants.CoreApiConstants;

import java.util.concurrent.Executors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the feed backend. Requests run one after the other, in the order they were made,
 * and their callbacks run on the main thread.
 */
public class APIClient {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .dispatcher(new Dispatcher(Executors.newSingleThreadExecutor()))
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(CoreApiConstants.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
