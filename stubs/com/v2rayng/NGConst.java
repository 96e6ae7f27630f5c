// Stand-in for the VPN core library's message constants between the service and the screens.
package com.v2rayng;

public final class NGConst {
    public static final String BROADCAST_ACTION_SERVICE = "com.vpn.magnet.action.service";
    public static final String BROADCAST_ACTION_ACTIVITY = "com.vpn.magnet.action.activity";
    public static final String BC_ACTION = "key";
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_STATE_STOP = 4;
    public static final int MSG_STATE_RUNNING = 11;
    public static final int MSG_STATE_NOT_RUNNING = 12;
    public static final int MSG_STATE_START_SUCCESS = 31;
}
