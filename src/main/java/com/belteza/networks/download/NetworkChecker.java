/*
 * Checks on a background executor whether the device has usable internet access, and meanwhile
 * shows a progress dialog on the given activity. forActivity creates a checker, and setMessages
 * only changes the dialog text if it is called before checkConnection. The returned Task either
 * succeeds with true or fails with a FirebaseException. A listener tied to the activity closes the
 * dialog when the task completes, whatever the result.
 */
package com.belteza.networks.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseException;
import com.belteza.common.databinding.BaseProgressDialogBinding;
import com.belteza.common.util.CommonApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Helper to check network connection and internet access
 *
 */
public class NetworkChecker {
    private Activity activity;
    private AlertDialog dialog;
    private boolean showDialog = true;
    private String title = "Connecting to Network";
    private String message = "Please Wait...";

    private void onCancelled() {

    }

    /**
     * Used only below API 23. It makes a TCP connection to port 443 of a public host, waiting up
     * to 3000 ms. Any IOException, such as a timeout or a failed name lookup, gives false, and
     * try-with-resources closes the socket.
     */
    private boolean hasInternetAccess() {
        try {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("www.google.com", 443), 3000);
                return true;
            }
        } catch (IOException e) {
            return false;
        }
    }

    private void onDialogCancel(DialogInterface dialog, int which) {
        onCancelled();
    }

    /**
     * Called when the task completes, whether it succeeded or failed.
     */
    private void onCheckFinished(Task task) {
        if (showDialog) {
            dialog.dismiss();
        }
    }

    public static NetworkChecker forActivity(Activity activity) {
        NetworkChecker checker = new NetworkChecker();
        checker.activity = activity;
        return checker;
    }

    /**
     * Shows a dialog, so it must be called on the main thread. The dialog appears before the check
     * starts.
     */
    public Task<Boolean> checkConnection() {
        if (showDialog) {
            BaseProgressDialogBinding binding = BaseProgressDialogBinding.inflate(activity.getLayoutInflater(), null, false);
            binding.messageView.setText(message);
            binding.titleView.setText(title);
            dialog = new MaterialAlertDialogBuilder(activity, com.belteza.networks.R.style.DialogTheme)
                    .setView(binding.getRoot())
                    .setCancelable(false)
                    .setNegativeButton("Cancel", (dialog, which) -> onDialogCancel(dialog, which))
                    .show();
        }

        Task<Boolean> task = Tasks.call(CommonApp.getExecutor(), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ConnectivityManager cm = (ConnectivityManager) CommonApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // On API 23 and later, the active network must use Wi-Fi, cellular or Ethernet,
                // and must have the internet, not-restricted and validated capabilities. Validated
                // means the system has confirmed that the network reaches the internet.
                if (Build.VERSION.SDK_INT >= 23) {
                    Network network = cm.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(network);
                        if (activeNetwork != null) {
                            // network is ok, check if this is a network we can work with
                            boolean needNetwork =
                                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);

                            if (needNetwork && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                                    && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                return true;
                            }
                        }
                    }
                } else {
                    NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && hasInternetAccess()) {
                        return true;
                    }
                }
                // Every failed path ends here, so the task never succeeds with false. Callers must
                // check isSuccessful, because getResult would throw.
                throw new FirebaseException("Could not connect to internet");
            }
        });


        // Listeners tied to an activity are removed when that activity stops, so the dialog is not
        // closed after that.
        task.addOnCompleteListener(activity, completedTask -> onCheckFinished(completedTask));
        return task;
    }

    /**
     * Returns this so the call can be chained before checkConnection.
     */
    public NetworkChecker setMessages(String title, String message) {
        this.title = title;
        this.message = message;
        return this;
    }
}
