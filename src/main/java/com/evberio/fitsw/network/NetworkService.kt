package com.evberio.fitsw.network

import android.os.Handler
import android.os.Looper
import com.evberio.fitsw.R
import com.evberio.fitsw.interfaces.UploadProgressInterface
import com.evberio.fitsw.utils.App
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okio.BufferedSink
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.Executor

/**
 * The app's Retrofit services, all against the server of the base-URL setting
 * (R.string.server_base_url). Callbacks of enqueued calls run on the main thread.
 */
class NetworkService {

    companion object Factory {
        private val mainHandler = Handler(Looper.getMainLooper())

        /** Told the progress of each upload body; set by the screen that shows it. */
        @Volatile
        private var uploadListener: UploadProgressInterface? = null

        private val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(App.getContextInstance().getString(R.string.server_base_url))
                .client(OkHttpClient.Builder().build())
                .callbackExecutor(Executor { mainHandler.post(it) })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }

        fun <T> createApiService(service: Class<T>): T = retrofit.create(service)

        /** Registers the listener that upload bodies report the bytes they have written to. */
        operator fun invoke(listener: UploadProgressInterface) {
            uploadListener = listener
        }

        /** The file's bytes as a request body that reports its progress on the main thread. */
        fun progressBody(file: File, mediaType: MediaType?): RequestBody = object : RequestBody() {
            override fun contentType(): MediaType? = mediaType

            override fun contentLength(): Long = file.length()

            override fun writeTo(sink: BufferedSink) {
                val length = contentLength()
                val buffer = ByteArray(8192)
                var written = 0L
                file.inputStream().use { input ->
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        sink.write(buffer, 0, read)
                        written += read
                        val sent = written
                        uploadListener?.let { listener -> mainHandler.post { listener.setUploadValues(sent, length) } }
                    }
                }
            }
        }
    }
}
