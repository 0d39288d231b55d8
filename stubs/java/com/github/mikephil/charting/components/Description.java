/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): the chart's description text.
   The app only switches it off, and no text is ever given to it, so the chart draws nothing for
   it. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
