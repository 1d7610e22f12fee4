/*
 * Builds one RemoteRepository lazily on first use and gives the same instance to every later
 * caller. Its OkHttp client runs RequestInterceptor on each request and times out connecting after
 * 10 seconds and reading after 30; answers are parsed by Gson and adapted by
 * MainThreadCallAdapterFactory.
 */
package com.zalsaro.indin.datamodel

import com.zalsaro.indin.basic.Constants
import com.zalsaro.indin.net.RequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's access to its server. The address is Constants.BASE_URL unless the system property
 * indin.server names another.
 */
class DataManager {
    companion object {
        const val SERVER_PROPERTY = "indin.server"

        /**
         * Volatile, so a thread that sees the field set also sees the fully built repository.
         */
        @Volatile
        private var repository: RemoteRepository? = null

        fun remoteRepository(): RemoteRepository {
            // Double-checked: the lock is taken only while no repository exists, and the check
            // inside it stops two threads from building two.
            return repository ?: synchronized(this) {
                repository ?: create().also { repository = it }
            }
        }

        private fun create(): RemoteRepository {
            val client = OkHttpClient.Builder()
                    .addInterceptor(RequestInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
            return Retrofit.Builder()
                    .baseUrl(System.getProperty(SERVER_PROPERTY, Constants.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(MainThreadCallAdapterFactory())
                    .build()
                    .create(RemoteRepository::class.java)
        }
    }
}
