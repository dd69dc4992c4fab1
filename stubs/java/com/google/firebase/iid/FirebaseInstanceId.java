// Stand-in for firebase-iid's FirebaseInstanceId (not served here): gives out a push token made once for this
// install (a random id kept in the application's preferences) as a completed play-services Task.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public Task<InstanceIdResult> getInstanceId() {
    SharedPreferences preferences =
        application().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    String token = preferences.getString("token", null);
    if (token == null) {
      // A random local id, unlike Firebase, whose token comes from its servers asynchronously.
      token = UUID.randomUUID().toString().replace("-", "");
      preferences.edit().putString("token", token).apply();
    }
    final String result = token;
    return Tasks.forResult(() -> result);
  }

  /** The running application, as Firebase finds it without being handed a Context. */
  private static Context application() {
    try {
      return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No running application", e);
    }
  }
}
