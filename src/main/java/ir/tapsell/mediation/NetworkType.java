/*
 * Connection kinds, with NotConnected and a catch-all Unknown.
 */
package ir.tapsell.mediation;

public enum NetworkType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
