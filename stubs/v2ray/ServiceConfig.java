// Stand-in for the VPN core library's static service settings and current state.
package v2ray;

public final class ServiceConfig {
    public static String appName;
    public static int appIcon;
    public static ConnectionState connectionState = ConnectionState.V2RAY_DISCONNECTED;
}
