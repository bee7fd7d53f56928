/*
 * Contract for any type that exposes a name string.
 */
package ir.tapsell.mediation.billboard;

public interface Named {


    String getName();
}
