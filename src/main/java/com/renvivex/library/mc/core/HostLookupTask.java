/*
 * Background task that resolves the message server address as "ip:port" and, on success, starts
 * MessageCenterService to connect. A configured static IP skips the network. Otherwise it fetches
 * JSON from the host gateway, retrying with growing pauses. It hands off to a NetworkRetryReceiver
 * when the network is down or polling ends empty. onPreExecute builds the gateway URL,
 * doInBackground does the lookup, and onPostExecute stores the result in prefs and then either
 * starts the service or reports a disconnect.
 */
package com.renvivex.library.mc.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvivex.library.mc.MessageCenterConfig;
import com.renvivex.library.mc.data.McPrefs;
import com.renvivex.library.mc.util.McLog;
import com.renvivex.library.mc.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class HostLookupTask extends AsyncTask {

    private Context context;

    private String url;

    HostLookupTask(Context context) {
        this.context = context;
    }

    /**
     * The shared flag keeps at most one retry receiver registered across tasks; the receiver
     * clears it when it unregisters itself.
     */
    private void registerNetworkRetry() {
        if (!HostLookup.receiverRegistered) {
            HostLookup.receiverRegistered = true;
            context.registerReceiver(new NetworkRetryReceiver(this),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private String pollHost() {
        String host = requestHost();
        long elapsed = 0L;
        long chunk = 0L;
        // Example of the pauses: ten sleeps of 1000 ms bring elapsed to 10000, and the next pause
        // is 2000. Each pause after that grows by 2000 (4000, 6000, ...) until one reaches the
        // 60000 cap; one last request then runs and the loop ends. An interrupted sleep does not
        // add to elapsed.
        while (TextUtils.isEmpty(host) && chunk < 60000L) {
            // retry every second during the first 10 seconds, then back off
            long next = 2000L;
            if (elapsed != 10000L) {
                next = elapsed < 10000L ? 1000L : 2000L + chunk;
            }

            chunk = next > 60000L ? 60000L : next;

            try {
                Thread.sleep(chunk);
                elapsed += chunk;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            McLog.d("retry request host, after sleep: " + chunk);

            // if network is not good, give up to get host.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                McLog.d("request host failed, because network unavailable");
                return "";
            }

            // get host again.
            host = requestHost();
        }
        return host;
    }

    /**
     * Returns "ip:port" only when both fields are non-empty; a body that is not JSON, or lacks
     * either field, yields the empty string.
     */
    private String requestHost() {
        String response = NetworkUtils.fetch(url);
        try {
            JSONObject json = new JSONObject(response);
            String hostIp = json.optString("ip");
            String hostPort = json.optString("port");

            if (!TextUtils.isEmpty(hostIp) && !TextUtils.isEmpty(hostPort)) {
                return hostIp + ":" + hostPort;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // return empty string
        }
        return "";
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // set flag
        HostLookup.lookupInProgress = true;

        // check static ip
        String host = MessageCenterConfig.staticIp;
        if (!TextUtils.isEmpty(host)) {
            // reset flag before return.
            HostLookup.lookupInProgress = false;
            return host;
        }

        // check network
        if (!NetworkUtils.isNetworkAvailable(context)) {
            McLog.d("network unavailable, will retry when network available");
            // reset flag before return
            HostLookup.lookupInProgress = false;

            // register retry receiver before return.
            registerNetworkRetry();
            return "";
        }

        // poll host.
        host = pollHost();
        McLog.d("get host: " + host + " from host gateway: " + url);

        // check host again.
        if (TextUtils.isEmpty(host)) {
            McLog.d("get host failed, will retry when network re-connected");
            // reset flag
            HostLookup.lookupInProgress = false;

            // register receiver
            registerNetworkRetry();
        }

        // return final result
        return host;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String host = (String) result;
        // save host.
        McPrefs.setHost(host);
        McLog.d("init finished, appId: " + McPrefs.getAppId()
                + ", host: " + host
                + ", debug model: " + MessageCenterConfig.debugMode);

        if (TextUtils.isEmpty(host)) {
            ServiceBroadcaster.notifyConnectionChanged(false);
        } else {
            // start Message Center Service if we get host.
            Intent intent = new Intent(context, MessageCenterService.class);
            // This intent lacks extra_init_env, so MessageCenterService.onStartCommand takes its
            // connect path with the host just saved.
            ServiceStarter.startService(context, intent);
        }

        // clean flag before exit.
        HostLookup.lookupInProgress = false;
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the calling thread before doInBackground, so url is ready for requestHost; its
        // form is gateway/appId?protocol=rtmqs.
        url = MessageCenterConfig.hostGateway
                + "/" + McPrefs.getAppId()
                + "?protocol=rtmqs";
    }
}
