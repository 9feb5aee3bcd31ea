package cat.bsmsa.onaparcarminuts;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cat.bcn.smoubcn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jenkins";
  public static final int VERSION_CODE = 2021092012;
  public static final String VERSION_NAME = "3.9.0";
  public static final Boolean IS_MODE_DEV = false;
  public static final Boolean IS_MODE_NEXUS = IS_MODE_DEV;
  public static final Boolean MAINTENANCE_WORKS_ENABLED = true;
  public static final String OTP_URL = cat.bsmsa.onaparcarminuts.api.BuildConfig.SERVER_URL + "/ws/";
}
