// Stand-in for the library com.github.PhilJay:MPAndroidChart 3.x (Description), which no registry here serves.
package com.github.mikephil.charting.components;

/** The description text drawn in the chart's lower right corner; empty draws nothing. */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
