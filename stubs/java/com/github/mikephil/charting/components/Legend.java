/* Stand-in for MPAndroidChart v3.0.x (not served by any registry): the legend (a colour square and
   the label of each labelled data set, drawn by the chart under the X axis while enabled). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public Legend() {
        textSize = 11f;
    }
}
