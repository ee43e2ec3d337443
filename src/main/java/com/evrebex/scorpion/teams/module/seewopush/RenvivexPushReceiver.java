/*
 * Turns Renvivex push and message-center broadcasts into app actions in two passes: the action
 * string picks an operation code, then the code picks the handler. Incoming messages and
 * notifications are only logged. An opened notification launches MainActivity and posts its extra
 * on EventBus, and a connection change posts a BoolValue; RenvivexPushModule consumes both. JNI
 * log broadcasts are logged at debug level when their level is at least Log.DEBUG.
 */
package com.evrebex.scorpion.teams.module.seewopush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evrebex.scorpion.teams.MainActivity;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.module.seewopush.values.BoolValue;
import com.evrebex.scorpion.teams.module.seewopush.values.StringValue;

import de.greenrobot.event.EventBus;

/**
 * Maps Renvivex push broadcasts to an operation code and then handles each code. An empty or unlisted
 * action does nothing.
 */
public class RenvivexPushReceiver extends BroadcastReceiver {

  private static final String TAG = "RenvivexPushReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    // An action with no case keeps -1, which falls to the empty default branch of the second
    // switch.
    int operationType = -1;
    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) return;
    switch (action) {
      case "com.renvivex.library.push.intent.MESSAGE_RECEIVED":
        operationType = 1;
        break;
      case "com.renvivex.library.push.intent.NOTIFICATION_RECEIVED":
        operationType = 2;
        break;
      case "com.renvivex.library.push.intent.NOTIFICATION_OPENED":
        operationType = 3;
        break;
      case "com.renvivex.library.mc.intent.CONNECTION_CHANGED":
        operationType = 0;
        break;

        /* *************** JNI LOG ****************/
      case "com.renvivex.library.push.intent.JNI_LOG_RECEIVED": // push jni log callback
        operationType = 5;
        break;
      case "com.renvivex.library.mc.intent.JNI_LOG_RECEIVED": // mc jni log callback
        operationType = 4;
        break;
    }

    switch (operationType) {
      case 1: { // message response
        String message = intent.getStringExtra("extra_message");
        // -1 is the value logged when the broadcast carries no message id extra.
        long messageId = intent.getLongExtra("extra_message_id", -1);
        RNLog.d(TAG, "Receive message: {\n"
                + "messageId: " + messageId
                + ", message: " + message
                + "\n}");
      }
      break;
      case 2: { // notification received
        String extra = intent.getStringExtra("extra_extra");
        String title = intent.getStringExtra("extra_title");
        long msgId = intent.getLongExtra("extra_message_id", -1);
        int notificationId = intent.getIntExtra("extra_notification_id", -1);
        String message = intent.getStringExtra("extra_message");
        RNLog.d(TAG, "Receive notification: {\n"
                + "messageId: " + msgId
                + ", notificationId: " + notificationId
                + "\ntitle: " + title
                + ", message: " + message
                + "\nextra: " + extra
                + "\n}");
      }
      break;
      case 3: { // notification opened
        String extra = intent.getStringExtra("extra_extra");
        RNLog.v(TAG, "notification opened extra = " + extra);
        final Intent launchIntent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context such
        // as the one a receiver gets.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        // The extra is wrapped as a StringValue, which RenvivexPushModule sends to JS as the
        // notification-opened event.
        EventBus.getDefault().post(new StringValue(extra));
      }
      break;
      case 0: {
        // A missing extra counts as disconnected, so RenvivexPushModule then refuses alias, tag
        // and push toggle calls until a later true.
        boolean isConnected = intent.getBooleanExtra("extra_is_connected", false);
        RNLog.d(TAG, "Connection state changed to " + isConnected);
        EventBus.getDefault().post(new BoolValue(isConnected));
      }
      break;
      case 4: {
        final int level = intent.getIntExtra("extra_jni_log_level", -1);
        // A missing level defaults to -1, below Log.DEBUG (3), so such broadcasts are dropped, as
        // are VERBOSE ones; returning here ends onReceive just as the break would.
        if (level < Log.DEBUG) return;
        RNLog.d("RenvivexPushReceiverJNI",
                intent.getStringExtra("extra_jni_log_content"));
      }
      break;
      case 5: {
        int level = intent.getIntExtra("extra_jni_log_level", -1);
        // Same filter as the message-center branch; both sources log under one tag, so the tag
        // alone does not show which library wrote a line.
        if (level < Log.DEBUG) return;
        RNLog.d("RenvivexPushReceiverJNI",
                intent.getStringExtra("extra_jni_log_content") );
      }
      break;
      default:
    }

  }
}
