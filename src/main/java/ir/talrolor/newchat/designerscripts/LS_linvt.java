/*
 * Scales every view at rate 0.3, then centres panel2 and label8 horizontally across the full
 * layout width.
 */
package ir.talrolor.newchat.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_linvt {


public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// With width 720 and a view 200 wide, left becomes 360 − 100 = 260.
views.get("panel2").vw.setLeft((int)(50/100.0*width-views.get("panel2").vw.getWidth()/2));
views.get("label8").vw.setLeft((int)(50/100.0*width-views.get("label8").vw.getWidth()/2));

}
}
