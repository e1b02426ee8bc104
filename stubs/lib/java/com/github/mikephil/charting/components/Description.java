/* Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart, served by JitPack, not on Maven Central):
   the chart Description; the app only switches it off (ComponentBase.setEnabled). */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
