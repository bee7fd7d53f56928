/*
 * Runnable bound to one AdPageGroup.Page. A constructor int of 0 runs requestDismiss on that page,
 * and any other value runs scheduleAppear.
 */
package ir.tapsell.mediation.billboard;

public final class OwnerRunnable implements Runnable {
    public final int i;

    public final AdPageGroup.Page owner;

    public OwnerRunnable(AdPageGroup.Page page, int i) {
        this.i = i;
        this.owner = page;
    }

    @Override
    public final void run() {
        int i = this.i;
        AdPageGroup.Page page = this.owner;
        // Only 0 is matched exactly; every other value takes the scheduleAppear branch.
        switch (i) {
            case 0:
                AdPageGroup.Page.requestDismiss(page);
                return;
            default:
                AdPageGroup.Page.scheduleAppear(page);
                return;
        }
    }
}
