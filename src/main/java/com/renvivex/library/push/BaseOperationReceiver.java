/*
 * Turns an operation-result broadcast into an OperationResult that holds the one field for its
 * type, and passes it to the matching hook. Each hook is empty by default, so a subclass overrides
 * only the ones it needs.
 */
package com.renvivex.library.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvivex.library.push.b.OperationResult;
import com.renvivex.library.push.common.PushInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * Receives the push service's OPERATION_RESULT broadcasts; extra_operation_type tells tags (0),
 * alias (1) and push info (2) apart.
 */
public abstract class BaseOperationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.renvivex.library.push.intent.OPERATION_RESULT".equals(intent.getAction())) {
            return;
        }
        OperationResult result = new OperationResult();
        // A missing type reads as -1 and, like any other unknown type, falls to default without
        // calling a hook.
        switch (intent.getIntExtra("extra_operation_type", -1)) {
            case 0:
                // LinkedHashSet drops duplicate tags but keeps the broadcast order, so ["a", "b",
                // "a"] becomes [a, b].
                result.setTags(new LinkedHashSet<>(Arrays.asList(intent.getStringArrayExtra("extra_tags"))));
                onTagOperated(result);
                break;
            case 1:
                result.setAlias(intent.getStringExtra("extra_alias"));
                onAliasOperated(result);
                break;
            case 2:
                // fromJson gives null for a missing or malformed extra, so onPushInfoOperated can
                // receive a result whose push info is null.
                result.setPushInfo(PushInfo.fromJson(intent.getStringExtra("extra_push_info")));
                onPushInfoOperated(result);
                break;
            default:
                break;
        }
    }

    public void onTagOperated(OperationResult operationResult) {
    }

    public void onAliasOperated(OperationResult operationResult) {
    }

    public void onPushInfoOperated(OperationResult operationResult) {
    }
}
