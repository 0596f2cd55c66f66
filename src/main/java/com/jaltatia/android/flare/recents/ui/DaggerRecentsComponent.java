package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.ApplicationModule;

import dagger.internal.Preconditions;

/**
 * Has no bindings and keeps no state; every instance is equivalent.
 */
public final class DaggerRecentsComponent extends RecentsComponent {
  private final DaggerRecentsComponent recentsComponent = this;

  private DaggerRecentsComponent() {

  }

  public static Builder builder() {
    return new Builder();
  }

  public static RecentsComponent create() {
    return new Builder().build();
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *             is a no-op.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public RecentsComponent build() {
      return new DaggerRecentsComponent();
    }
  }
}
