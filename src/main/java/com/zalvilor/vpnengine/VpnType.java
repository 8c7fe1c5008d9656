/*
 * Names the two supported protocols, each with an int code. toString turns that code into the
 * short label used in connection reports.
 */
package com.zalvilor.vpnengine;

public enum VpnType {
    TYPE_OVPN(1), TYPE_SS(2);
    private int code;

    private VpnType(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        String type = super.toString();
        // Code 1 prints as "OPEN" and code 2 as "SS"; any other code keeps the constant's own
        // name.
        switch (code) {
            case 1:
                type = "OPEN";
                break;
            case 2:
                type = "SS";
                break;
            default:
                break;
        }

        return type;
    }
}
