/*
 * Scales every view at rate 0.3, then centres label8 within panel2's size. label6 and label7 are
 * then placed on one row, centred on panel2's height and shifted down by 6×scale.
 */
package ir.talrolor.newchat.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_serly {


public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("label8").vw.setLeft((int)((views.get("panel2").vw.getWidth()/2.0)-views.get("label8").vw.getWidth()/2));
views.get("label8").vw.setTop((int)((views.get("panel2").vw.getHeight()/2.0)-views.get("label8").vw.getHeight()/2));
// With panel2 height 100, label6 height 20 and scale 1, the top is 50 + 6 − 10 = 46.
views.get("label6").vw.setTop((int)((views.get("panel2").vw.getHeight()/2.0)+6d*scale-views.get("label6").vw.getHeight()/2));
views.get("label7").vw.setTop(views.get("label6").vw.getTop());

}
}
