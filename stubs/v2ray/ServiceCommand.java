// Stand-in for the VPN core library's service command, sent as the "SERVICE_COMMAND" extra.
package v2ray;

public enum ServiceCommand {
    START_SERVICE,
    STOP_SERVICE,
    MEASURE_DELAY
}
