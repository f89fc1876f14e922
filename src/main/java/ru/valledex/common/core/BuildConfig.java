package ru.valledex.common.core;

/**
 * Build flags of the common core module. Only the fields the app reads are declared.
 */
public final class BuildConfig {

  /**
   * Whether this is a production build. VldApplication exposes it as isEnabled; when it is false
   * the HTTP clients add ChuckInterceptor and the splash screen shows the build-number toast.
   * Nothing licence- or payment-related depends on it.
   */
  public static final boolean IS_PROD = false;

  private BuildConfig() {
  }
}
