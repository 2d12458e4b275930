package com.velberen.app.di

import com.velberen.app.data.remote.BinanceApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object AppModule {
    /**
     * The system property velberen.stubs (such as http://127.0.0.1:8080) sends every request,
     * REST and web socket, to that server instead; unset, each request keeps its own address.
     */
    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val stubs = System.getProperty("velberen.stubs")?.toHttpUrl()
        if (stubs != null) {
            builder.addInterceptor { chain ->
                val url = chain.request().url
                    .newBuilder()
                    .scheme(stubs.scheme)
                    .host(stubs.host)
                    .port(stubs.port)
                    .build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
        }
        return builder.build()
    }

    @Provides
    @Singleton
    fun binanceApi(client: OkHttpClient): BinanceApi = Retrofit.Builder()
        .baseUrl("https://api.binance.com/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BinanceApi::class.java)
}
