package ir.tapsell.core;

/**
 * Hands out the shared UserIdStore, built on first use.
 */
public final class UserIdStoreProvider {
    public static UserIdStore userIdStore;

    public static UserIdStore get() {
        if (userIdStore == null) {
            userIdStore = new UserIdStore(TapsellStorageProvider.get());
        }
        return userIdStore;
    }
}
