// Stand-in for firebase-messaging's RemoteMessage (not served here): a push message read from the extras the
// push host delivers; getData() is its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  /** Every extra except the push host's own (from, message_type, collapse_key, google.*, gcm.*). */
  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
          && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }
}
