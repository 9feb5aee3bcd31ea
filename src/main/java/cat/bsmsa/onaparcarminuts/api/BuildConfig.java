package cat.bsmsa.onaparcarminuts.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where the servers are. Every environment points at one server, named by the system property
 * server.url (default http://127.0.0.1:8089): the server stand-in on this machine.
 */
public final class BuildConfig {
  public static final String SERVER_URL = System.getProperty("server.url", "http://127.0.0.1:8089");
  public static final String DEFAULT_ENVIROMENT = "PRO";
  /** Environment name to the base URL of the REST API. */
  public static final Map<String, String> SERVER_PATH = paths("/api");
  /** Environment name to the base URL of the bike-share API. */
  public static final Map<String, String> BICING_SERVER_PATH = paths("/bicing");
  public static final String MAINTENANCE_WORKS_URL = SERVER_URL + "/maintenance";
  public static final String IS_ALIVE_URL = SERVER_URL + "/isAlive";

  private static Map<String, String> paths(String path) {
    Map<String, String> paths = new LinkedHashMap<>();
    paths.put("DEV", SERVER_URL + path);
    paths.put("PRE", SERVER_URL + path);
    paths.put(DEFAULT_ENVIROMENT, SERVER_URL + path);
    return Collections.unmodifiableMap(paths);
  }
}
