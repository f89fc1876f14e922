// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (Legend), which no registry here serves.
package com.github.mikephil.charting.components;

/** The chart legend. This stand-in keeps only its settings; no legend is drawn. */
public class Legend extends ComponentBase {
}
