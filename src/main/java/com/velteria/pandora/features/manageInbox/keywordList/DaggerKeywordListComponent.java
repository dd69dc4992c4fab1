/*
 * Wires a keyword-list presenter into a KeywordListFragment. The Builder collects a
 * KeywordListModule and the ManageInboxComponent of the host activity, and build copies both into
 * the component. Each inject call asks the activity component for the repository and navigator,
 * has the module create a presenter from them, and stores it in the fragment through
 * KeywordListFragmentInjector.
 */
package com.velteria.pandora.features.manageInbox.keywordList;

import com.velteria.pandora.features.manageInbox.activity.ManageInboxComponent;

import dagger.internal.Preconditions;

public final class DaggerKeywordListComponent implements KeywordListComponent {
  private KeywordListModule module;

  private ManageInboxComponent activityComponent;

  private DaggerKeywordListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a fresh presenter on every call, so two inject calls give two separate presenters. A
   * null repository or navigator from the activity component throws a NullPointerException with
   * the given message.
   */
  private KeywordListContract.Presenter providePresenter() {
    return KeywordListPresenterFactory.proxyProvidePresenter(module, Preconditions.checkNotNull(activityComponent.repository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(activityComponent.navigator(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
    this.activityComponent = builder.activityComponent;
  }

  @Override
  public void inject(KeywordListFragment fragment) {
    injectFragment(fragment);
  }

  private KeywordListFragment injectFragment(KeywordListFragment instance) {
    KeywordListFragmentInjector.injectPresenter(instance, providePresenter());
    return instance;
  }

  public static final class Builder {
    private KeywordListModule module;

    private ManageInboxComponent activityComponent;

    private Builder() {
    }

    /**
     * Both parts are required, and a missing one fails here with an IllegalStateException naming
     * its class. The setters already reject null, so a built component never holds a null module
     * or activity component.
     */
    public KeywordListComponent build() {
      if (module == null) {
        throw new IllegalStateException(KeywordListModule.class.getCanonicalName() + " must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ManageInboxComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerKeywordListComponent(this);
    }

    public Builder setModule(KeywordListModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setActivityComponent(ManageInboxComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
