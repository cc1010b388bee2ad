package com.sylavio.rvplugins;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/** B4A wrapper around an ItemTouchHelperCallback: its drag and swipe settings. */
@BA.ShortName("Amir_RVDragAndSwipe")
public class Amir_RVDragAndSwipe extends AbsObjectWrapper<ItemTouchHelperCallback> {

    public void setSwipeFlags(int flags) {
        // Read on every getMovementFlags call, so a change applies from the next touch; ignored
        // while the module has _getmovementflags.
        getObject().swipeFlags = flags;
    }

    public void setDragFlags(int flags) {
        getObject().dragFlags = flags;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        getObject().longPressDragEnabled = enabled;
    }

    public void setCanMove(boolean canMove) {
        // False makes onMove refuse every move, so dragged items never swap places.
        getObject().canMove = canMove;
    }

    /** Raise _onchilddraw and let the module draw the item. */
    public void setCustomSwipeChildDraw(boolean custom) {
        getObject().customSwipeChildDraw = custom;
    }

    /** Without custom drawing: fade the item while it is swiped. */
    public void setSwipeAlphaAnim(boolean alpha) {
        getObject().swipeAlphaAnim = alpha;
    }

    /** Without custom drawing: move the item with the finger while it is swiped. */
    public void setSwipeTranslationX(boolean translate) {
        getObject().swipeTranslationX = translate;
    }

    public int MakeMovementFlags(int dragFlags, int swipeFlags) {
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    /** The default drawing, for use inside _onchilddraw: moves the item by dX and dY. */
    public void onChildDraw(CanvasWrapper canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // canvas.canvas must be the canvas handed to _onchilddraw, so call this only from inside
        // that event.
        getObject().translateChild(canvas.canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
