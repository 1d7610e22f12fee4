// Replacement for Fresco's imagepipeline-okhttp (OkHttp 2) module, which is not served: the
// builder it returns fetches with Fresco's own network fetcher (the client is not used) into Java
// heap buffers, since this replacement brings no native code.
package com.facebook.imagepipeline.backends.okhttp;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.squareup.okhttp.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
    }
}
