// Stand-in for firebase-iid's InstanceIdResult (not served here): the push token of this install.
package com.google.firebase.iid;

public interface InstanceIdResult {
  String getToken();
}
