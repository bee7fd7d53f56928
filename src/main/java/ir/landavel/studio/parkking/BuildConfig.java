package ir.landavel.studio.parkking;

public final class BuildConfig {
  /** Whether the build type is debug or not. */
  public static final boolean DEBUG = false;
  /** The application ID. */
  public static final String APPLICATION_ID = "ir.landavel.studio.parkking";
  /** The build type. */
  public static final String BUILD_TYPE = "release";
  /** The build flavor. */
  public static final String FLAVOR = "melderel";
  /** The version code. */
  public static final int VERSION_CODE = 10;
  /** The version name. */
  public static final String VERSION_NAME = "2.0.1";
  public static final String BILLING_RSA_KEY = "YOUR_MELDEREL_BILLING_RSA_PUBLIC_KEY";
  public static final String MARKET = "melderel";
  public static final String TAPSELL_APP_KEY = "YOUR_TAPSELL_APP_KEY";
}
