/*
 * Pre-roll event listener whose open and close callbacks each receive a string and take no action.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll;

import ir.tapsell.sdk.preroll.TapsellPrerollEventListener;

public final class PrerollEventAdapter implements TapsellPrerollEventListener {

    @Override
    public void onOpened(String s) {

    }

    @Override
    public void onClosed(String s) {

    }

}
