package com.hl.nadwicenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.belteza.networks.database.ContentDatabaseHelper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;

/**
 * What the tests share: the shipped content unpacked as the launcher does it, and waiting for
 * work that the app runs off the main thread.
 */
public final class TestContent {
    private TestContent() {
    }

    /**
     * The manifest's providers as Android starts them (Robolectric does not), the remote-config
     * defaults, then the content database.
     */
    public static void unpack() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.hl.nadwicenter.firebaseinitprovider");
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class, "com.hl.nadwicenter.com.liulishuo.okdownload");
        forgetFileProviderRoots();
        await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.belteza.common.R.xml.config));
        assertTrue(ContentDatabaseHelper.prepareContentFile(false).exists());
        // the JSON pages as a new process reads them (the caches live as long as the JVM)
        com.hl.nadwicenter.util.AboutCenter.reset();
        com.hl.nadwicenter.util.ContactUs.reset();
        com.hl.nadwicenter.util.NewsCache.clearInstance();
        com.hl.nadwicenter.util.PhotoGalleryCache.clearInstance();
    }

    /** FileProvider keeps each authority's folders in a static map, which outlives a test's data folders. */
    public static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The server stand-in at the address the shipped content links to; waits while another run on
     * this machine holds the port.
     */
    public static stubserver.ContentServer server(java.io.File... folders) throws Exception {
        if (folders.length == 0) {
            folders = new java.io.File[]{new java.io.File("src/main/assets"), new java.io.File("stubs/server/www")};
        }
        for (int i = 0; ; i++) {
            try {
                return stubserver.ContentServer.start(8089, folders);
            } catch (java.net.BindException busy) {
                if (i == 600) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    public static <T> T await(Task<T> task) {
        for (int i = 0; i < 1000 && !task.isComplete(); i++) {
            idle(5);
        }
        assertTrue(task.isComplete());
        return task.getResult();
    }

    /** The first value a LiveData gives, computed off the main thread as Room computes it. */
    public static <T> T await(LiveData<T> live) {
        Object[] value = new Object[1];
        Observer<T> observer = v -> value[0] = v;
        live.observeForever(observer);
        for (int i = 0; i < 1000 && value[0] == null; i++) {
            idle(5);
        }
        live.removeObserver(observer);
        @SuppressWarnings("unchecked") T result = (T) value[0];
        return result;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
