/*
 * Wraps an AXEmojiButton as a B4A button view that can be created from code, from code with a
 * named theme style, or from the visual designer, and lets callers tint its background by view
 * state. Initialize goes straight through ButtonWrapper, while Initialize2 builds the button
 * inside a ContextThemeWrapper before handing it to the base wrapper. DesignerCreateView copies
 * the designer label's text settings and the base panel's visibility and enabled flag onto the
 * button, then swaps it in for the base. Background colors are applied as ViewCompat tint lists
 * built by getColorStateList or SetButtonColors, with theme colors read from the button's own
 * context.
 */
package b4a.axemojiview.wrapper.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.sylavio.emojiview.view.AXEmojiButton;

@BA.Hide
public class InternalEmojiButtonWrapper extends ButtonWrapper implements Common.DesignerCustomView {
   
/**
 * All view creation on this path is left to ButtonWrapper.Initialize.
 */
public void Initialize(final anywheresoftware.b4a.BA ba, String EventName){
          super.Initialize(ba, EventName);
      }
/**
 * The event name is lowercased here before it reaches the base wrapper, and Style is a style
 * resource name, not an id; innerInitialize2 resolves it.
 */
public void Initialize2(final anywheresoftware.b4a.BA ba, String EventName, String Style){
             innerInitialize2(ba, EventName.toLowerCase(BA.cul), false, Style);
          }

@BA.Hide
  @Override
  public void innerInitialize(final anywheresoftware.b4a.BA ba, String eventName, boolean keepOldObject) {
         // The view is set first and true is passed for keepOldObject, so the base initializer
         // receives an object that already exists.
         setObject(new AXEmojiButton(ba.context));
            super.innerInitialize(ba, eventName, true);
     }
             private void innerInitialize2 (anywheresoftware.b4a.BA ba, String eventName, boolean keepOldObject, String Style) {
            // Initialize2 always passes false, so on that path this branch always runs.
            if (!keepOldObject) {
                // getIdentifier returns 0 when no style of that name exists in the application
                // package, so the name must match a style resource exactly as declared.
                ContextThemeWrapper ctw = new ContextThemeWrapper(ba.context, anywheresoftware.b4a.BA.applicationContext.getResources().getIdentifier(Style, "style", anywheresoftware.b4a.BA.packageName));
                setObject(new AXEmojiButton(ctw));
               
            }
            super.innerInitialize(ba, eventName, true);
          }
        public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
      
            // Text, font, size, color and gravity come from the designer label, while visibility
            // and enabled state come from the base panel; all are read before the base is replaced
            // below.
            setText(lw.getText());
            setTypeface(lw.getTypeface());
            setTextSize(lw.getTextSize());
            setTextColor(lw.getTextColor());
            setGravity(lw.getGravity());
            setVisible(base.getVisible());
            
            ((AXEmojiButton) getObject()).setEnabled(base.getEnabled());
             // ButtonColor is applied only when the designer supplied one and it differs from
             // -984833; otherwise no tint list is set here.
             if (props.Get("ButtonColor") != null && (int)(props.Get("ButtonColor")) != -984833)
        {
            setButtonColor((int)(props.Get("ButtonColor")));
        }
      
            // Swaps the button into the base panel's place in the layout, after every property has
            // been copied from it.
            CustomViewWrapper.replaceBaseWithView2(base, getObject());
        }
        /**
         * Applies a state-aware tint: the given color in the normal state and a faded theme color
         * when disabled, plus, below API 21, a highlight over the color for pressed or focused
         * states.
         */
        public void setButtonColor(int color) {int[]STATES=getObject().getDrawableState();
                ViewCompat.setBackgroundTintList(getObject(),getColorStateList(color));
            }
            /**
             * ColorStateList picks the first matching entry: pressed, then focused; the last
             * entry, state 0, is the fallback and gets EnabledColor.
             */
            public void SetButtonColors(int PressedColor, int FocusedColor,int EnabledColor) {int[]STATES=getObject().getDrawableState();
                ViewCompat.setBackgroundTintList(getObject(),new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused},new int[]{0}},
                        new int[]{PressedColor, FocusedColor, EnabledColor}));
            }
            /**
             * A leading minus on a state attribute makes the entry match only when that state is
             * absent, so DISABLED_STATE_SET matches views that are not enabled; the empty set
             * matches any state.
             */
            private static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
        private static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
        private static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
        private static final int[] EMPTY_STATE_SET = new int[0];
            /**
             * ColorStateList uses the first entry whose states match, so the disabled entry must
             * come first and EMPTY_STATE_SET last as the catch-all. Below API 21 pressed and
             * focused get their own entries with the theme highlight composited over color; from
             * API 21 only disabled and default are listed.
             */
            private ColorStateList getColorStateList(int color) {
                 final ColorStateList colorStateList;
        if (Build.VERSION.SDK_INT < 21) {
            int disabledButtonBackgroundColor = getDisabledButtonBackgroundColor(getObject().getContext());
            int highlightedBackgroundColor = getHighlightedBackgroundColor(getObject().getContext(), color);
            int[][] states = new int[4][];
            int[] colors = new int[4];
            states[0] = DISABLED_STATE_SET;
            colors[0] = disabledButtonBackgroundColor;
            // i only names the last slot, index 3, which holds the catch-all entry.
            int i = 3;
            states[1] = PRESSED_STATE_SET;
            colors[1] = highlightedBackgroundColor;
            states[2] = FOCUSED_STATE_SET;
            colors[2] = highlightedBackgroundColor;
            states[i] = EMPTY_STATE_SET;
            colors[i] = color;
            colorStateList = new ColorStateList(states, colors);
        } else {
            colorStateList = new ColorStateList(
                    new int[][]{DISABLED_STATE_SET, EMPTY_STATE_SET},
                    new int[]{getDisabledButtonBackgroundColor(getObject().getContext()), color});
        }
        return colorStateList;

            }
                   /**
                    * Reads the theme's disabledAlpha and scales the alpha of colorControlNormal by
                    * it, keeping the RGB channels; for example an opaque control color (alpha 255)
                    * with disabledAlpha 0.5 gives alpha round(127.5) = 128.
                    */
                   private static int getDisabledButtonBackgroundColor(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
        float disabledAlpha = typedValue.getFloat();
        int themeAttrColor = getThemeAttrColor(context, android.R.attr.colorControlNormal);
        return ColorUtils.setAlphaComponent(themeAttrColor, Math.round(((float) Color.alpha(themeAttrColor)) * disabledAlpha));
    }

    /**
     * Draws the theme's colorControlHighlight over the given color, so a translucent highlight
     * shades the color rather than replacing it.
     */
    private static int getHighlightedBackgroundColor(Context context, int color) {
        return ColorUtils.compositeColors(getThemeAttrColor(context, android.R.attr.colorControlHighlight), color);
    }

    /**
     * Resolves one color attribute from the context's theme, returning 0 (fully transparent) when
     * it cannot be resolved; the finally block recycles the TypedArray on every exit, including
     * the return.
     */
    private static int getThemeAttrColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    private static ColorStateList getButtonColorStateList(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.9f;
        int darkerColor = Color.HSVToColor(hsv);
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}}, new int[]{darkerColor, Color.rgb(221, 221, 221), color});
    }

    private static void setBackgroundTintAppCompat(View mButton, ColorStateList colorStateList) {
        mButton.getBackground();
        if (Build.VERSION.SDK_INT >= 21) {
            if (mButton instanceof AppCompatButton) {
                ViewCompat.setBackgroundTintList((AppCompatButton) mButton, colorStateList);
            } else {
                ViewCompat.setBackgroundTintList((AppCompatButton) mButton, colorStateList);
            }
        } else {
            ViewCompat.setBackgroundTintList((AppCompatButton) mButton, colorStateList);
        }
    }
            
            
      /**
       * Designer-created instances go through the same Initialize path as code-created ones; tag
       * is not used.
       */
      @Override
      @BA.Hide
        public void _initialize(BA ba, Object tag, String eventName) {
              Initialize(ba, eventName);
            }
      
      /**
       * This override and every one below only forward to ButtonWrapper, so invalidation, layout
       * and animation behave exactly as in the base wrapper.
       */
      @Override
   public void Invalidate2(Rect bounds) {
      super.Invalidate2(bounds);
   }
      @Override
   public void Invalidate3(int left, int top, int right, int bottom) {
      super.Invalidate3(left, top, right, bottom);
   }
    @Override
   public void SetColorAnimated(int duration, int fromColor, int toColor) {
      super.SetColorAnimated(duration, fromColor, toColor);
   }
    @Override
   public void SetVisibleAnimated(int duration, boolean visible) {
      super.SetVisibleAnimated(duration, visible);
   }
    @Override
   public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
      super.SetLayoutAnimated(duration, left, top, width, height);
   }
    @Override
   public void SetLayout(int left, int top, int width, int height) {
      super.SetLayout(left, top, width, height);
   }
    @Override
   public void setLeft(int left) {
      super.setLeft(left);
   }
    @Override
   public int getLeft() {
      return super.getLeft();
   }
    @Override
   public void setTop(int top) {
      super.setTop(top);
   }
    @Override
   public int getTop() {
      return super.getTop();
   }
    @Override
   public void setWidth(int width) {
      super.setWidth(width);
   }
    @Override
   public int getWidth() {
      return super.getWidth();
   }
    @Override
   public void setHeight(int height) {
      super.setHeight(height);
   }
    @Override
   public int getHeight() {
      return super.getHeight();
   }
}
