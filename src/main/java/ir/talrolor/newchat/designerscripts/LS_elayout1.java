/*
 * Applies this layout's designer script: sets the scale rate to 0.3, then rescales every view in
 * the map.
 */
package ir.talrolor.newchat.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_elayout1 {


public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);

}
}
