package app.util;

import io.ktor.client.request.HttpRequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HttpRequests {
    /**
     * Makes a fresh Ktor request builder, lets the initializer configure it, and returns that same
     * builder.
     */
    public static HttpRequestBuilder buildRequest(Function1 initializer) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        initializer.invoke(builder);
        return builder;
    }

    public static void invokeWithFlags(
            int key,
            Function2 content,
            androidx.compose.runtime.Composer composer,
            boolean supportsJpegXl,
            boolean supportsHeif) {
        // The content runs first, and then both flags go to composer.changed in a fixed order; the
        // boolean results of changed are discarded.
        content.invoke(composer, key);
        composer.changed(supportsJpegXl);
        composer.changed(supportsHeif);
    }
}
