/*
 * Adds swipe-to-reply to a RecyclerView. An item can only be swiped right and stops following the
 * finger near _max_x, while a grey circle with a reply icon grows in behind it. _initialize builds
 * a myTouchHelper callback named amir, whose events reach the _amir_ methods, and each swipe frame
 * runs _amir_onchilddraw, which moves the item and calls drawIcons. On release, _rv_touch raises
 * itemslide in vchat when the item is far enough out. It also sets touchEnded so the next
 * direction lookup returns 0 and the item is not swiped away.
 */
package ir.talrolor.newchat;

import androidx.recyclerview.widget.ItemTouchHelper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.rv.Amir_RecyclerView;
import com.sylavio.rv.ViewHolderData;
import com.sylavio.rvplugins.Amir_RVDragAndSwipe;
import com.sylavio.rvplugins.ItemTouchHelperCallback;

import java.lang.reflect.Method;
import java.util.HashMap;

public class replytouchhelper extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub table shared by every instance; the first innerInitialize call loads it.
     */
    private static HashMap<String, Method> htSubs;

    public Common common = null;
    public Amir_RVDragAndSwipe dragAndSwipe = null;
    public Amir_RecyclerView recyclerView = null;
    /**
     * Pixel thresholds: past _max_x the item stops following the finger, from _min_x the icon
     * grows in, and at _min_show a release fires itemslide and the phone vibrates. At density 2
     * these are 200, 60 and 140 px.
     */
    public int _max_x = 0;
    public int _min_x = 0;
    public int _min_show = 0;
    public int _shape_color = 0;
    /**
     * Icon animation progress from 0 to 1, advanced in drawIcons by the milliseconds since
     * lastFrameTime.
     */
    public float swipeFraction = 0;
    public long lastFrameTime = 0L;
    /**
     * Last dx that actually moved the item, so it can still be pulled back once past _max_x.
     */
    public float _old_dx = 0;
    /**
     * swiping is set while a swipe moves the item and cleared when it is back at 0; touchEnded is
     * set on release and consumed once by _amir_convertdir.
     */
    public boolean swiping = false;
    public boolean touchEnded = false;
    /**
     * Position and view of the last holder seen by _amir_getmovementflags, read by getTranslationX
     * and fireItemSlide.
     */
    public int adapterPosition = 0;
    public ConcreteViewWrapper itemView = null;
    public ViewHolderData holder = null;
    public JavaObject shapeDrawable = null;
    public JavaObject replyDrawable = null;
    public boolean vibrateEnabled = false;
    /**
     * Makes the vibration happen once per swipe; cleared when the item returns to rest.
     */
    public boolean vibrated = false;
    public Object tag = null;
    public main mainModule = null;
    public home homeModule = null;
    public ipick ipickModule = null;
    public iview iviewModule = null;
    public vchat vchatModule = null;
    public languages languagesModule = null;
    public draww drawwModule = null;
    public shuser shuserModule = null;
    public sockets socketsModule = null;
    public shfind shfindModule = null;
    public starter starterModule = null;
    public csearch csearchModule = null;
    public ecity ecityModule = null;
    public eenv eenvModule = null;
    public ename enameModule = null;
    public entf entfModule = null;
    public esen esenModule = null;
    public espc espcModule = null;
    public eunam eunamModule = null;
    public firebasemessaging firebaseMessagingModule = null;
    public introh introhModule = null;
    public minvit minvitModule = null;
    public nclick nclickModule = null;
    public signup signupModule = null;
    public ui uiModule = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "ir.talrolor.newchat.replytouchhelper");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // class_globals resets every field, so _initialize assigns its arguments only after this
        // runs.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", replytouchhelper.class).invoke(this, new Object[]{null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Answers the callback's convertdir event: True once after a release, which makes
     * convertToAbsoluteDirection return 0, then null so later lookups use the default.
     */
    public Object _amir_convertdir() throws Exception {
        if (touchEnded) {
            touchEnded = common.False;
            return common.True;
        }
        return common.Null;
    }

    /**
     * Gives right swipe and no drag to every view type except 3, which cannot move, and records
     * the holder's position and view for later frames.
     */
    public int _amir_getmovementflags(ViewHolderData _viewholder) throws Exception {
        adapterPosition = _viewholder.getAdapterPosition();
        itemView = new ConcreteViewWrapper();
        itemView = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(itemView, _viewholder.getItemView());
        // idle drag flags, swipe to the right only
        if (_viewholder.getItemViewType() != 3)
            return dragAndSwipe.MakeMovementFlags(0, ItemTouchHelper.RIGHT);
        else
            return 0;
    }

    public boolean _amir_onchilddraw(CanvasWrapper _canvas, ViewHolderData _viewholder, float _dx, float _dy, int _actionstate, boolean _isactive) throws Exception {
        // The touch listener is set on the RecyclerView again each time a frame is drawn during a
        // swipe, so release can be detected.
        if (_actionstate == ItemTouchHelper.ACTION_STATE_SWIPE) {

            Reflection ref = new Reflection();

            ref.Target = recyclerView.getObject();

            ref.SetOnTouchListener(ba, "RV_Touch");

        }
        // Below _max_x the item follows the finger; past it, a frame is drawn only if dx is below
        // the last drawn dx. E.g. after dx 205 is drawn, 230 is skipped and 190 is drawn, so the
        // item stops near _max_x but can go back.
        if ((getTranslationX() < _max_x) || (_dx < _old_dx)) {
            dragAndSwipe.onChildDraw(_canvas, recyclerView.getObject(), _viewholder.getObject(), _dx, _dy, _actionstate, _isactive);

            _old_dx = _dx;

            swiping = common.True;
        }

        // A stored holder is what lets drawIcons draw anything.
        holder = _viewholder;


        drawIcons(_canvas);

        return false;
    }

    public String _amir_onitemselectedchanged(ViewHolderData _viewholder, int _actionstate) throws Exception {
return "";
    }

    public String _amir_onrestoreitem(ViewHolderData _viewholder) throws Exception {
return "";
    }

    public String _amir_onswiped(ViewHolderData _viewholder) throws Exception {
return "";
    }

    public String _class_globals() throws Exception {
        dragAndSwipe = new Amir_RVDragAndSwipe();
        recyclerView = new Amir_RecyclerView();
        _max_x = common.DipToCurrent(100);
        _min_x = common.DipToCurrent(30);
        _min_show = _max_x-_min_x;
        _shape_color = 0xffc4c4c4;
        swipeFraction = (float) (0);
        lastFrameTime = (long) (0);
        _old_dx = (float) (0);
        swiping = false;
        touchEnded = false;
        adapterPosition = 0;
        itemView = new ConcreteViewWrapper();
        holder = new ViewHolderData();
        shapeDrawable = new JavaObject();
        replyDrawable = new JavaObject();
        vibrateEnabled = common.True;
        vibrated = common.False;
        tag = new Object();
        return "";
    }

    /**
     * Runs once per swipe frame and draws the circle and reply icon, scaled and faded by
     * swipeFraction, centred in the gap the item leaves.
     */
    public String drawIcons(CanvasWrapper canvas) throws Exception {
        if (holder != null) {
            float translationX = getTranslationX();
            long currentFrameTime = DateTime.getNow();
            // Capped at 17 ms, so the first frame (lastFrameTime 0) or a pause adds at most
            // 17/180, about 0.094, and a full grow takes at least 11 frames.
            long elapsed = (long) common.Min(17, currentFrameTime - lastFrameTime);
            lastFrameTime = currentFrameTime;
            boolean willDrawIcon = translationX >= _min_x;
            if (willDrawIcon) {
                if (swipeFraction < 1f) {
                    swipeFraction = (float) (swipeFraction + (elapsed / 180.0));
                    // Invalidating asks for another frame, so the animation keeps stepping until
                    // it reaches 1.
                    if (swipeFraction > 1f)
                        swipeFraction = 1f;
                    else
                        itemView.Invalidate();
                }
            } else if (translationX <= 0) {
                swipeFraction = 0f;
                swiping = common.False;
                vibrated = common.False;
            } else if (swipeFraction > 0f) {
                swipeFraction = (float) (swipeFraction - (elapsed / 180.0));
                if (swipeFraction < 0.1f)
                    swipeFraction = 0f;
                else
                    itemView.Invalidate();
            }


            float scale;
            int alpha;
            if (willDrawIcon) {

                // grow past full size, then settle back to 1.0
                if (swipeFraction <= 0.80f) {
                    // E.g. fraction 0.4 gives scale 0.6 and alpha 127; 0.8 gives 1.2 and 255; 1.0
                    // settles to 1.0.
                    scale = (float) (1.2000000476837158 * (swipeFraction / 0.800000011920929));
                } else {
                    scale = (float) (1.2000000476837158 - 0.20000000298023224 * ((swipeFraction - 0.8f) / 0.20000000298023224));
                }
                alpha = (int) common.Min(255, 255 * (swipeFraction / 0.800000011920929));
            } else {

                // Shrinking is linear: fraction 0.5 gives scale 0.5 and alpha 127.
                scale = swipeFraction;
                alpha = (int) common.Min(255, 255f * swipeFraction);
            }

            if (vibrateEnabled && swiping)
                if (common.Not(vibrated) && translationX >= _min_show) {
                    Phone.PhoneVibrate pv = new Phone.PhoneVibrate();
                    pv.Vibrate(ba, 50);
                    vibrated = common.True;
                }

            shapeDrawable.RunMethod("setAlpha", new Object[]{alpha});
            replyDrawable.RunMethod("setAlpha", new Object[]{alpha});

            int centerX;
            float centerY;
            // Centre of the revealed gap, capped at _max_x / 2. E.g. translation 80 px gives 40;
            // 300 px with _max_x 200 gives 100.
            if (translationX > _max_x)
                centerX = (int) (_max_x / 2.0);
            else
                centerX = (int) (translationX / 2.0);
            JavaObject jv = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), itemView.getObject());
            // Vertical middle of the item, from its top relative to its parent plus half its
            // measured height.
            centerY = (float) (((Number) jv.RunMethod("getTop", (Object[]) common.Null)).doubleValue() + ((Number) jv.RunMethod("getMeasuredHeight", (Object[]) common.Null)).doubleValue() / 2.0);
            JavaObject cf = new JavaObject();
            // MULTIPLY tints the circle with the grey _shape_color.
            cf.InitializeNewInstance("android.graphics.PorterDuffColorFilter", new Object[]{_shape_color, "MULTIPLY"});
            shapeDrawable.RunMethod("setColorFilter", new Object[]{cf.getObject()});

            JavaObject canvasWrapperJO = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), canvas);
            // The CanvasWrapper's canvas field holds the Android Canvas the drawables draw on.
            JavaObject canvasJO = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), canvasWrapperJO.GetField("canvas"));


            // Half-size 18dip gives a 36dip circle at scale 1 and about 43dip at 1.2; toMinPixels
            // keeps each coordinate at least 1dip.
            shapeDrawable.RunMethod("setBounds", new Object[]{
                    toMinPixels(centerX - common.DipToCurrent(18) * scale),
                    toMinPixels(centerY - common.DipToCurrent(18) * scale),
                    toMinPixels(centerX + common.DipToCurrent(18) * scale),
                    toMinPixels(centerY + common.DipToCurrent(18) * scale)
            });
            shapeDrawable.RunMethod("draw", new Object[]{canvasJO.getObject()});
            // Icon box is 24dip wide and 21dip tall, sitting a dip above centre.
            replyDrawable.RunMethod("setBounds", new Object[]{
                    toMinPixels(centerX - common.DipToCurrent(12) * scale),
                    toMinPixels(centerY - common.DipToCurrent(11) * scale),
                    toMinPixels(centerX + common.DipToCurrent(12) * scale),
                    toMinPixels(centerY + common.DipToCurrent(10) * scale)
            });
            replyDrawable.RunMethod("draw", new Object[]{canvasJO.getObject()});
            // Both drawables are left at full opacity after this frame's draw.
            shapeDrawable.RunMethod("setAlpha", new Object[]{255});
            replyDrawable.RunMethod("setAlpha", new Object[]{255});
        }
        return "";
    }

    public float getTranslationX() throws Exception {
        // Android translationX of the item view, in pixels.
        JavaObject jv = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), itemView.getObject());

        return (float) (((Number) jv.RunMethod("getTranslationX", (Object[]) common.Null)).doubleValue());
    }

    /**
     * Must run before any swipe: it sets up the BA, binds the RecyclerView and loads the two
     * drawables.
     */
    public String _initialize(BA ba, Amir_RecyclerView _recyclerview, Object _tag) throws Exception {
        innerInitialize(ba);
recyclerView = _recyclerview;
tag = _tag;
dragAndSwipe = new Amir_RVDragAndSwipe();
// build lowercases the name, so callback events arrive as amir_ subs handled by the _amir_
// methods.
dragAndSwipe = AbsObjectWrapper.ConvertToWrapper(dragAndSwipe, (ItemTouchHelperCallback) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("build", new Object[]{"amir"}));
// Calls build on the callback and attaches the result to the RecyclerView.
anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), dragAndSwipe.getObject()).RunMethodJO("build", (Object[]) common.Null).RunMethod("attachToRecyclerView", new Object[]{_recyclerview.getObject()});
// Right swipe only, no drag or long-press drag, and custom child drawing so _amir_onchilddraw
// controls the item and icons.
dragAndSwipe.setSwipeFlags(ItemTouchHelper.RIGHT);
dragAndSwipe.setDragFlags(0);
dragAndSwipe.setLongPressDragEnabled(common.False);
dragAndSwipe.setCanMove(common.False);
dragAndSwipe.setCustomSwipeChildDraw(common.True);
dragAndSwipe.setSwipeAlphaAnim(common.False);
dragAndSwipe.setSwipeTranslationX(common.False);
XmlLayoutBuilder builder = new XmlLayoutBuilder();
// Drawables are looked up by resource name.
shapeDrawable = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), builder.GetDrawable("ic_round_shape"));
replyDrawable = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), builder.GetDrawable("ic_reply_24dp"));
return "";
    }


    /**
     * Touch listener on the RecyclerView, installed during swipe frames; it ignores touches unless
     * a swipe is moving the item.
     */
    public boolean _rv_touch(Object View, int Action, float x, float y, Object MotionEvent) throws Exception {
        if (swiping == common.False)
            return common.False;
        // This flag is read once by _amir_convertdir, which clears it, so the item is not removed
        // when the finger lifts.
        touchEnded = (Action == android.view.MotionEvent.ACTION_UP || Action == android.view.MotionEvent.ACTION_CANCEL);
        if (touchEnded) {
            // Compares the absolute translation with _min_show, e.g. 150 px against 140 fires
            // itemslide.
            if (common.Abs(getTranslationX()) >= _min_show)
                fireItemSlide();
        }
        // Returning false leaves the touch unconsumed, so the RecyclerView and its touch helper
        // still receive it.
        return common.False;
    }

    /**
     * Raises itemslide in vchat with the position recorded by _amir_getmovementflags.
     */
    public String fireItemSlide() throws Exception {
        common.CallSubNew2(ba, vchat.getObject(), "itemslide", adapterPosition);
        return "";
    }

    /**
     * Raises any coordinate below one dip to one dip, e.g. -5 px becomes 2 px at density 2.
     */
    public int toMinPixels(Object content) throws Exception {
        return (int) common.Max(BA.ObjectToNumber(content), common.DipToCurrent(1));
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Factory called by name from _initialize; the lowercase event name prefixes every raised
     * event.
     */
    public myTouchHelper build(String ev) {
        return new myTouchHelper(ba, ev.toLowerCase(BA.cul));
    }

    /**
     * Callback that asks the owner, through the convertdir event, whether to cancel the swipe
     * direction.
     */
    public static class myTouchHelper extends ItemTouchHelperCallback {
        public myTouchHelper(BA ba, String eventName) {
            super(ba, eventName);
        }

        @Override
        public int convertToAbsoluteDirection(int flags, int layoutDirection) {
            // Any non-null answer gives direction 0, so a released item is not swiped off.
            if (ba.raiseEvent(null, ev + "_convertdir") != null)
                return 0;
            else
                return super.convertToAbsoluteDirection(flags, layoutDirection);
        }
    }
}
