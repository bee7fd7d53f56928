/*
 * Holds one mutable static name string, which stays null until some code assigns it.
 */
package ir.tapsell.mediation.billboard;

public final class BillboardName {

    public static String name;
}
