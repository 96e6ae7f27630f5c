// Stand-in for the VPN core library's connection state (HomeFragment maps the ordinals 0, 1, 2 to 101, 100, 102).
package v2ray;

public enum ConnectionState {
    V2RAY_CONNECTED,
    V2RAY_DISCONNECTED,
    V2RAY_CONNECTING
}
