package shadows;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Stand-in for what Retrofit finds on an Android runtime, which it detects by the VM's name: there
 * its Platform hands each call's callbacks to the main thread, as the form screens expect; on the
 * JVM that runs the tests it would call them on OkHttp's thread, where views cannot be touched.
 * Needs retrofit2 among Robolectric's instrumented packages.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
