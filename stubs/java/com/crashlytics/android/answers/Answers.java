// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers; not served here): analytics that
// records nothing.
package com.crashlytics.android.answers;

public class Answers {
  private static final Answers INSTANCE = new Answers();

  public static Answers getInstance() {
    return INSTANCE;
  }

  /**
   * Records nothing, unlike Crashlytics Answers, which sends the event to its analytics service.
   */
  public void logContentView(ContentViewEvent event) {
  }
}
