package l7;

/**
 * Controls the system bars of one window: which bars are hidden, how a hidden bar comes back and
 * whether bar icons are dark.
 */
public abstract class ImmersiveController {
    /** Hidden bars come back for a while on a swipe from the edge. */
    public abstract void applySystemBarsBehavior();

    /** The insets type mask names the bars: 1 status, 2 navigation, 4 caption, 512 system overlays. */
    public abstract void hide(int types);

    /** True gives dark navigation bar icons, for a light bar background. */
    public abstract void setLightNavigationBars(boolean light);

    /** True gives dark status bar icons, for a light bar background. */
    public abstract void setLightStatusBars(boolean light);
}
