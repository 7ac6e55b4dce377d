// Stand-in for MPAndroidChart (not served here): only the members this app calls. A chart's legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
