/*
 * Stand-in for youth banner 1.4.x (com.youth.banner, not served by any registry): told which page
 * of the banner was tapped (0 is the first image).
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
