/*
 * Hilt module in the singleton component that supplies app-wide dependencies: one Room database
 * with the DAOs taken from it, a Bluetooth sync manager built on the application context, and
 * Retrofit clients for four remote APIs. Providers marked @Singleton run once per component, so
 * every consumer shares the same instance. Three of the API clients are built here with a Gson
 * converter, while the Open Food Facts one reuses RetrofitModule.api. Only the product-data client
 * runs on its own OkHttp client, which adds headers to each request.
 */
package com.jalnobex.lagerregal.di

import android.content.Context
import androidx.room.Room
import com.jalnobex.lagerregal.data.bluetooth.BluetoothSyncManager
import com.jalnobex.lagerregal.data.local.AppDatabase
import com.jalnobex.lagerregal.data.local.StorageItemDao
import com.jalnobex.lagerregal.data.local.VirtualRoomDao
import com.jalnobex.lagerregal.data.remote.ApiBaseUrl
import com.jalnobex.lagerregal.data.remote.BigProductDataApi
import com.jalnobex.lagerregal.data.remote.GoogleBooksApi
import com.jalnobex.lagerregal.data.remote.OpenFoodFactsApi
import com.jalnobex.lagerregal.data.remote.OpenLibraryApi
import com.jalnobex.lagerregal.data.remote.RetrofitModule
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Scoped as a singleton so the whole app shares one database. The name is the file that Room
     * opens, or creates on first use, in the app's storage.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "lagerregal_database"
        ).build()
    }

    /**
     * Unscoped, so each injection calls the accessor again, but always on the one shared database.
     */
    @Provides
    fun provideStorageItemDao(database: AppDatabase): StorageItemDao {
        return database.storageItemDao()
    }

    @Provides
    fun provideVirtualRoomDao(database: AppDatabase): VirtualRoomDao {
        return database.virtualRoomDao()
    }

    @Provides
    @Singleton
    fun provideBluetoothSyncManager(
        @ApplicationContext context: Context
    ): BluetoothSyncManager {
        return BluetoothSyncManager(context)
    }

    /**
     * Builds nothing here and hands out the instance already held by RetrofitModule.
     */
    @Provides
    @Singleton
    fun provideOpenFoodFactsApi(): OpenFoodFactsApi {
        return RetrofitModule.api
    }

    @Provides
    @Singleton
    fun provideOpenLibraryApi(): OpenLibraryApi {
        return Retrofit.Builder()
            .baseUrl(ApiBaseUrl.of("https://openlibrary.org/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OpenLibraryApi::class.java)
    }

    @Provides
    @Singleton
    fun provideGoogleBooksApi(): GoogleBooksApi {
        return Retrofit.Builder()
            .baseUrl(ApiBaseUrl.of("https://www.googleapis.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GoogleBooksApi::class.java)
    }

    @Provides
    @Singleton
    fun provideBigProductDataApi(): BigProductDataApi {
        // Rebuilds every outgoing request with the key and host headers added. Then chain.proceed
        // sends it on, so any later interceptors and the network see only the modified request.
        val rapidApiHeaderInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder()
                .addHeader("X-RapidAPI-Key", "YOUR_RAPIDAPI_KEY")
                .addHeader("X-RapidAPI-Host", "big-product-data.p.rapidapi.com")
                .build()
            chain.proceed(request)
        }
        // A separate client keeps these headers on this API's calls, and the other Retrofit
        // clients here never send them.
        val rapidApiHttpClient = OkHttpClient.Builder()
            .addInterceptor(rapidApiHeaderInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(ApiBaseUrl.of("https://big-product-data.p.rapidapi.com/"))
            .client(rapidApiHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(BigProductDataApi::class.java)
    }
}
