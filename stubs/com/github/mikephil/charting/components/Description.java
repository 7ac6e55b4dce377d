// Stand-in for MPAndroidChart (not served here): only the members this app calls. A chart's description text
// (the stand-in draws none).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
