// Stand-in for the QBadgeView library's Badge interface: a number badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeNumber(int number);

    /** Removes the badge from its target; the library animates when asked, this one does not. */
    void hide(boolean animate);

    /** Size in sp when isSpValue, else in px. */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** A Gravity value placing the badge inside the target. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);
}
