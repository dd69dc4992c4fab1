// Stand-in for Crashlytics Answers' ContentViewEvent (not served here): holds the content attributes of a
// screen view; the stand-in Answers sends it nowhere.
package com.crashlytics.android.answers;

public class ContentViewEvent {
  private String contentId;
  private String contentName;
  private String contentType;

  public ContentViewEvent putContentId(String contentId) {
    this.contentId = contentId;
    return this;
  }

  public ContentViewEvent putContentName(String contentName) {
    this.contentName = contentName;
    return this;
  }

  public ContentViewEvent putContentType(String contentType) {
    this.contentType = contentType;
    return this;
  }
}
