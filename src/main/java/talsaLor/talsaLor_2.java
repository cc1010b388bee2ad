/*
 * Wraps a KonfettiView as a B4A view that can be created in code, through Initialize and then
 * AddToParent, or from the designer, through DesignerCreateView. _initialize creates the view,
 * registers it with setObject and attaches a click listener that raises eventName_onclick. The
 * position and size accessors read and write the BALayout.LayoutParams fields directly, so the
 * view has to be placed with those params first. Default, Square_Circle, Square and Circle each
 * build a new particle stream on the same view and start it with streamFor.
 */
package talsaLor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

@BA.Author("Example Developer")
@BA.ShortName("talsaLor")
@BA.Version(1.00f)

public class talsaLor_2 extends ViewWrapper<KonfettiView> implements Common.DesignerCustomView{
    /**
     * Same view the wrapper holds via setObject, so changes through konfettiView and through
     * getObject() affect one view.
     */
    private KonfettiView konfettiView;

    private BA ba;
    /**
     * Held in lowercase; the click handler appends "_onclick" to form the handler name.
     */
    private String eventName ;

    @Override
    public void Initialize(BA ba, String EventName) {
        _initialize(ba, null, EventName);

    }

    @Override
    @BA.Hide
    public void _initialize(BA ba, Object Tag, String EventName) {
        eventName = EventName.toLowerCase(BA.cul);
        this.ba = ba;

        // The attribute set is null because the view is built in code rather than inflated.
        konfettiView = new KonfettiView(ba.context, null);

        setObject(konfettiView);
        // The listener is attached during initialisation, so clicks can raise events as soon as
        // the view is shown.
        OnClickListener();
    }

    public void AddToParent(android.view.ViewGroup Parent, @BA.Pixel int Left, @BA.Pixel int Top,
                            @BA.Pixel int Width, @BA.Pixel int Height) {
        // The left, top, width and height overrides below cast getLayoutParams() to
        // BALayout.LayoutParams, so the view must carry params of this type.
        Parent.addView(konfettiView, new BALayout.LayoutParams(Left, Top, Width, Height));
    }

    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper labelWrapper,
                                   Map props) {
        // The designer's placeholder panel supplies the parent and the bounds. The konfetti view
        // is added at the same place and size.
        AddToParent((ViewGroup) panelWrapper.getObject().getParent(), panelWrapper.getLeft(),
                panelWrapper.getTop(), panelWrapper.getWidth(), panelWrapper.getHeight());
        // The placeholder is removed only after the new view is added, so the konfetti view takes
        // its place in the layout.
        panelWrapper.RemoveView();

    }

    @Override
    public void setLeft(int l) {
        ((BALayout.LayoutParams)konfettiView.getLayoutParams()).left = l;
        // The params are changed in place, and that alone does not trigger a new layout, so the
        // parent is asked to relayout. These setters therefore need the view to be attached.
        konfettiView.getParent().requestLayout();
    }
    @Override
    public int getLeft() {
        // Returns the value stored in the params, not the measured size after layout.
        return ((BALayout.LayoutParams)konfettiView.getLayoutParams()).left;
    }
    @Override
    public void setTop(int t) {
        ((BALayout.LayoutParams)konfettiView.getLayoutParams()).top = t;
        konfettiView.getParent().requestLayout();
    }
    @Override
    public int getTop() {
        return ((BALayout.LayoutParams)konfettiView.getLayoutParams()).top;
    }
    @Override
    public void setWidth(int w) {
        ((BALayout.LayoutParams)konfettiView.getLayoutParams()).width = w;
        konfettiView.getParent().requestLayout();
    }
    @Override
    public int getWidth() {
        return ((BALayout.LayoutParams)konfettiView.getLayoutParams()).width;
    }
    @Override
    public void setHeight(int h) {
        ((BALayout.LayoutParams)konfettiView.getLayoutParams()).height = h;
        konfettiView.getParent().requestLayout();
    }
    @Override
    public int getHeight() {
        return ((BALayout.LayoutParams)konfettiView.getLayoutParams()).height;
    }

    public void Default() {
        // Emits from a line 50 px above the view, reaching 50 px past each side, e.g. width 1080
        // gives x from -50 to 1130. konfettiView.getWidth() is the measured width, so before
        // layout it is 0 and x spans -50 to 50. Direction 0 to 359 covers every angle; 300
        // particles per second for 5000 ms.
        konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                .streamFor(300, 5000L);

        konfettiView.invalidate();
    }

    /**
     * The colours, the speed range and the angle range in degrees feed the stream; the int angles
     * widen to double. TimeToLive is in ms. x1..x2 and y1..y2 bound the emission area. FeshanIn is
     * the particles per second and DeorIn the duration in ms, as in Default's streamFor(300,
     * 5000L). SizeIn and SizeBozorgi go into one Size.
     */
    public void Square_Circle(int Color1, int Color2, int Color3, float MinSpeed, float MaxSpeed, int MinAngle, int MaxAngle, long TimeToLive,
                              float x1, float x2, float y1, float y2, int FeshanIn, long DeorIn, int SizeIn, float SizeBozorgi) {
        konfettiView.build()
                .addColors(Color1, Color2 , Color3)
                .setDirection(MinAngle , MaxAngle)
                .setSpeed(MinSpeed, MaxSpeed)
                .setFadeOutEnabled(true)
                .setTimeToLive(TimeToLive)
                .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(SizeIn, SizeBozorgi))
                .setPosition(x1, x2, y1, y2  )
                .streamFor(FeshanIn , DeorIn);
        konfettiView.invalidate();
    }
    /**
     * Same parameters as Square_Circle, but Square is listed twice, so only squares are emitted.
     */
    public void Square(int Color1, int Color2, int Color3, float MinSpeed, float MaxSpeed, int MinAngle, int MaxAngle, long TimeToLive,
                              float x1, float x2, float y1, float y2, int FeshanIn, long DeorIn, int SizeIn, float SizeBozorgi){
        konfettiView.build()
                .addColors(Color1, Color2 , Color3)
                .setDirection(MinAngle , MaxAngle)
                .setSpeed(MinSpeed, MaxSpeed)
                .setFadeOutEnabled(true)
                .setTimeToLive(TimeToLive)
                .addShapes(Shape.Square.INSTANCE, Shape.Square.INSTANCE)
                .addSizes(new Size(SizeIn, SizeBozorgi))
                .setPosition(x1, x2, y1, y2  )
                .streamFor(FeshanIn , DeorIn);
        konfettiView.invalidate();
    }
    /**
     * Same parameters as Square_Circle, but Circle is listed twice, so only circles are emitted.
     */
    public void Circle(int Color1, int Color2, int Color3, float MinSpeed, float MaxSpeed, int MinAngle, int MaxAngle, long TimeToLive,
                              float x1, float x2, float y1, float y2, int FeshanIn, long DeorIn, int SizeIn, float SizeBozorgi){
        konfettiView.build()
                .addColors(Color1, Color2 , Color3)
                .setDirection(MinAngle , MaxAngle)
                .setSpeed(MinSpeed, MaxSpeed)
                .setFadeOutEnabled(true)
                .setTimeToLive(TimeToLive)
                .addShapes(Shape.Circle.INSTANCE, Shape.Circle.INSTANCE)
                .addSizes(new Size(SizeIn, SizeBozorgi))
                .setPosition(x1, x2, y1, y2  )
                .streamFor(FeshanIn , DeorIn);
        konfettiView.invalidate();
    }

    /**
     * Public, so a second call replaces the listener set in _initialize with an equal one.
     */
    public void OnClickListener(){
        konfettiView.setOnClickListener(new android.view.View.OnClickListener(){

            @Override
            public void onClick(android.view.View v) {
                // Without a matching sub, a click raises nothing and logs nothing.
                if (ba.subExists(eventName+"_onclick")) {
                    // The event is raised with a null sender.
                    ba.raiseEvent(null, eventName+"_onclick");
                    BA.Log("lib:Raising..."+eventName+"_onclick");
                }
            }

        });

    }

}
