/*
 * Stand-in for youth banner 1.4.x (com.youth.banner, not served by any registry): the values Banner
 * takes for its indicator style and the indicator's position.
 */
package com.youth.banner;

public class BannerConfig {

    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;

    /** setIndicatorGravity: indicator at the bottom left. */
    public static final int LEFT = 5;
    /** setIndicatorGravity: indicator at the bottom centre. */
    public static final int CENTER = 6;
    /** setIndicatorGravity: indicator at the bottom right. */
    public static final int RIGHT = 7;
}
