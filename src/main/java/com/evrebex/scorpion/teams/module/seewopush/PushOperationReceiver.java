package com.evrebex.scorpion.teams.module.seewopush;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.module.seewopush.values.TypedValue;
import com.renvivex.library.push.BaseOperationReceiver;
import com.renvivex.library.push.b.OperationResult;

import de.greenrobot.event.EventBus;

public class PushOperationReceiver extends BaseOperationReceiver {

  @Override
  public void onAliasOperated(OperationResult operationResult) {
    RNLog.d("PushOperationReceiver", "onAliasOperated: " + operationResult);
    // The alias is passed through EventBus as an ALIAS value, and RenvivexPushModule compares it with the
    // alias it last set.
    final TypedValue typedValue = new TypedValue(TypedValue.Kind.ALIAS, operationResult.getAlias());
    EventBus.getDefault().post(typedValue);
  }

  @Override
  public void onPushInfoOperated(OperationResult operationResult) {
    super.onPushInfoOperated(operationResult);
    RNLog.v("PushOperationReceiver", "onPushInfoOperated operationResult = " + operationResult);

  }

  @Override
  public void onTagOperated(OperationResult operationResult) {
    RNLog.d("PushOperationReceiver", "onTagOperated: " + operationResult);
    // Tags are joined with single spaces and trimmed. For example, [a, b] gives "a b" and [a]
    // gives "a", so a single tag set by RenvivexPushModule compares equal.
    StringBuilder builder = new StringBuilder();
    for (String tag : operationResult.getTags()) {
      builder.append(tag).append(" ");
    }
    final TypedValue typedValue = new TypedValue(TypedValue.Kind.TAG, builder.toString().trim());
    EventBus.getDefault().post(typedValue);
  }
}
