/*
 * Scales every view at rate 0.3 and then lays out three equal columns across cpanel1, using
 * clabel1 and clabel2 as the column boundaries. Each step reads sizes set by earlier steps, so the
 * order of the statements matters.
 */
package ir.talrolor.newchat.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_inlayout1 {


public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// split cpanel1 into three columns, each with an image centred in it and a panel below it
views.get("clabel1").vw.setLeft((int)((views.get("cpanel1").vw.getWidth()-2d*scale)/3));
views.get("clabel2").vw.setLeft(views.get("clabel1").vw.getLeft()*2);
// clabel3's width is set first because clabel4 and clabel5 copy it.
views.get("clabel3").vw.setWidth((int)(views.get("clabel1").vw.getLeft()-2d*scale));
// The second column starts right after clabel1, and the third right after clabel2.
views.get("clabel4").vw.setLeft(views.get("clabel1").vw.getLeft()+views.get("clabel1").vw.getWidth());
views.get("clabel4").vw.setWidth(views.get("clabel3").vw.getWidth());
views.get("clabel5").vw.setLeft(views.get("clabel2").vw.getLeft()+views.get("clabel2").vw.getWidth());
views.get("clabel5").vw.setWidth(views.get("clabel3").vw.getWidth());
// Image height is 85% of the space above clabel3.
views.get("cimg1").vw.setHeight((int)(views.get("clabel3").vw.getTop()*0.85));
// Centres the image vertically in that space, then moves it down by 3×scale; e.g. clabel3 top 100
// gives height 85 and top (int)10.5 = 10.
views.get("cimg1").vw.setTop((int)(((views.get("clabel3").vw.getTop()-views.get("cimg1").vw.getHeight())/2.0)+3d*scale));
views.get("cimg1").vw.setWidth(views.get("cimg1").vw.getHeight());
// Square image, centred across clabel3's width measured from x = 0.
views.get("cimg1").vw.setLeft((views.get("clabel3").vw.getWidth()-views.get("cimg1").vw.getWidth())/2);
views.get("cimg2").vw.setHeight(views.get("cimg1").vw.getHeight());
views.get("cimg2").vw.setTop(views.get("cimg1").vw.getTop());
views.get("cimg2").vw.setWidth(views.get("cimg2").vw.getHeight());
// cimg2 and cimg3 copy cimg1's size and top and are centred within clabel4's and clabel5's spans.
views.get("cimg2").vw.setLeft((int)(views.get("clabel4").vw.getLeft()+(views.get("clabel4").vw.getWidth()-views.get("cimg2").vw.getWidth())/2.0));
views.get("cimg3").vw.setHeight(views.get("cimg1").vw.getHeight());
views.get("cimg3").vw.setTop(views.get("cimg1").vw.getTop());
views.get("cimg3").vw.setWidth(views.get("cimg3").vw.getHeight());
views.get("cimg3").vw.setLeft((int)(views.get("clabel5").vw.getLeft()+(views.get("clabel5").vw.getWidth()-views.get("cimg3").vw.getWidth())/2.0));
// Each zpanel copies the left and width of the column above it.
views.get("zpanel1").vw.setLeft(views.get("clabel3").vw.getLeft());
views.get("zpanel1").vw.setWidth(views.get("clabel3").vw.getWidth());
views.get("zpanel2").vw.setLeft(views.get("clabel4").vw.getLeft());
views.get("zpanel2").vw.setWidth(views.get("clabel4").vw.getWidth());
views.get("zpanel3").vw.setLeft(views.get("clabel5").vw.getLeft());
views.get("zpanel3").vw.setWidth(views.get("clabel5").vw.getWidth());

}
}
