package ir.tapsell.core;

public final class R {
    private R() {
    }
}
