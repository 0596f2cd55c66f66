package com.jaltatia.android.flare.injection;

/**
 * Build scaffolding, not app code: the first javac pass compiles FlareApplication (and the files that use it) against
 * this placeholder; the second pass runs Dagger over ApplicationComponent, which writes the real
 * DaggerApplicationComponent over it. It names no app type, so it compiles whatever the first pass leaves out.
 */
public final class DaggerApplicationComponent {
    private DaggerApplicationComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder applicationModule(Object module) {
            return this;
        }

        public Builder googleAnalyticsModule(Object module) {
            return this;
        }

        public Builder firebaseAnalyticsModule(Object module) {
            return this;
        }

        public Builder androidManagersModule(Object module) {
            return this;
        }

        public Builder minidnsModule(Object module) {
            return this;
        }

        public <T> T build() {
            throw new UnsupportedOperationException("replaced by the class Dagger writes in the second javac pass");
        }
    }
}
