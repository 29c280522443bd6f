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

    /** Firebase as its init provider starts it, the remote-config defaults, then the content database. */
    public static void unpack() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.hl.nadwicenter.firebaseinitprovider");
        await(FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.belteza.common.R.xml.config));
        assertTrue(ContentDatabaseHelper.prepareContentFile(false).exists());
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
