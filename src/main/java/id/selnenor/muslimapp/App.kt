/*
 * Sets up the application process when it starts, in this order: the Facebook SDK, Kotpref, a
 * shared Retrofit client, BoxStoreHolder, Koin with two modules, and then a Firebase Remote Config
 * fetch. The only state kept on the instance is `retrofit`. Every `apiInterface` read depends on
 * `retrofit`, so it works only after `onCreate` has run `initRetrofit`. The Remote Config fetch
 * runs asynchronously, and the companion callback only logs whether it succeeded.
 */
package id.selnenor.muslimapp

import android.util.Log
import androidx.multidex.MultiDexApplication
import app.api.APIInterface
import app.di.AppModules
import app.quran.store.BoxStoreHolder
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import com.chibatching.kotpref.Kotpref
import com.facebook.FacebookSdk
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class App : MultiDexApplication() {

    /**
     * Assigned only in `initRetrofit`, which `onCreate` calls. Reading this, or `apiInterface`,
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var retrofit: Retrofit

    private fun initRetrofit() {
        // Lenient mode lets Gson accept JSON that is not strictly well-formed instead of failing
        // the parse.
        val gson = GsonBuilder().setLenient().create()

        val logging = HttpLoggingInterceptor()
        // At BODY level, every call through this client logs its request and response headers and
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)

        val httpClient = OkHttpClient.Builder()
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) of HTTP response cache, stored under the
        // app's cache directory.
        val cacheSize = 10 * 1024 * 1024
        val cache = Cache(cacheDir, cacheSize.toLong())

        httpClient.cache(cache)
        // Connecting and reading each get up to 60 seconds before the call fails with a timeout.
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(logging)

        retrofit = Retrofit.Builder()
            .baseUrl("https://api.example")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient.build())
            .build()
    }

    /**
     * Each read calls `retrofit.create`, so every access builds a new proxy on the one shared
     * Retrofit instance.
     */
    val apiInterface: APIInterface
        get() = retrofit.create(APIInterface::class.java)

    override fun onCreate() {
        super.onCreate()

        // Library set-up with this application
        FacebookSdk.sdkInitialize(this@App)

        // Hand the application context to the library
        Kotpref.init(applicationContext.applicationContext)

        // Runs before BoxStoreHolder, Koin and Remote Config, so `retrofit` is set for any later
        // `apiInterface` read.
        initRetrofit()

        BoxStoreHolder.init(this)

        // Koin is started once per process with the app and database modules. It is bound to this
        // application and logs only ERROR-level messages.
        startKoin {

            androidLogger(Level.ERROR)

            androidContext(this@App)

            modules(
                listOf(AppModules.appModule, AppModules.databaseModule)
            )
        }

        initRemoteConfig()
    }

    private fun initRemoteConfig() {
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettings(configSettings)

        // `fetchAndActivate` returns at once. `onCreate` does not wait for it, and the listener
        // forwards the finished Task to the companion callback.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                onRemoteConfigFetched(it)
            }
    }

    companion object {

        private fun onRemoteConfigFetched(task: Task<Boolean>) {
            if (task.isSuccessful) {
                // A true result means newly fetched values were activated. False means the values
                // already active were kept.
                val updated = task.getResult()
                Log.e("REMOTE CONFIG", "Config params updated: $updated")
            } else {
                Log.e("REMOTE CONFIG", "FAILED")
            }
        }
    }
}
