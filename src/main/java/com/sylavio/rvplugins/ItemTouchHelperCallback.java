/*
 * Bridges ItemTouchHelper to B4A events. Each callback either raises an event named ev plus a
 * suffix, with the holder wrapped as ViewHolderData, or returns a field that Amir_RVDragAndSwipe
 * sets. Swipe drawing runs in steps: the custom _onchilddraw event when enabled, then the optional
 * fade, then the default translation unless it is turned off. clearView undoes the fade when the
 * item is released, and the helper from build must be attached to a RecyclerView.
 */
package com.sylavio.rvplugins;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.rv.ViewHolderData;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * ItemTouchHelper callback that asks the B4A module through events (prefix ev):
 * _getmovementflags(holder) as int (else the drag and swipe flags set here),
 * _onchilddraw(canvas, holder, dX, dY, actionState, isActive) as boolean when custom drawing is
 * on (True also runs the default drawing), _onitemselectedchanged(holder, actionState),
 * _onswiped(holder) and _onrestoreitem(holder) when the item is released.
 */
@BA.Hide
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    protected BA ba;
    protected String ev;
    /**
     * Defaults: swipe both ways horizontally and drag up and down.
     */
    int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    /**
     * Package-private so Amir_RVDragAndSwipe can set them. The defaults allow long-press drag and
     * moves, with no custom drawing and no fade.
     */
    boolean longPressDragEnabled = true, canMove = true, customSwipeChildDraw, swipeAlphaAnim, swipeTranslationX = true;

    public ItemTouchHelperCallback(BA ba, String eventName) {
        this.ba = ba;
        this.ev = eventName;
    }

    /** The helper to attach to a RecyclerView. */
    public ItemTouchHelper build() {
        return new ItemTouchHelper(this);
    }

    private static ViewHolderData wrap(RecyclerView.ViewHolder holder) {
        // A new wrapper is made for each event call.
        ViewHolderData d = new ViewHolderData();
        d.setObject(holder);
        return d;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (ba.subExists(ev + "_getmovementflags"))
            return (int) BA.ObjectToNumber(ba.raiseEvent(this, ev + "_getmovementflags", wrap(viewHolder)));
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // canMove is returned for every pair; the adapter data is not touched here.
        return canMove;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is not passed on to the event.
        ba.raiseEvent(this, ev + "_onswiped", wrap(viewHolder));
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the state returns to idle, so the event then
        // gets a wrapper around null.
        super.onSelectedChanged(viewHolder, actionState);
        ba.raiseEvent(this, ev + "_onitemselectedchanged", wrap(viewHolder), actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity after a faded swipe.
        viewHolder.itemView.setAlpha(1f);
        ba.raiseEvent(this, ev + "_onrestoreitem", wrap(viewHolder));
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (customSwipeChildDraw && ba.subExists(ev + "_onchilddraw")) {
            CanvasWrapper cw = new CanvasWrapper();
            cw.canvas = c;
            Object more = ba.raiseEvent(this, ev + "_onchilddraw", cw, wrap(viewHolder), dX, dY, actionState, isCurrentlyActive);
            // Only an explicit True continues to the default drawing; False or no value leaves the
            // drawing to the sub.
            if (!Boolean.TRUE.equals(more))
                return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeAlphaAnim)
                viewHolder.itemView.setAlpha(1f - Math.min(1f, Math.abs(dX) / Math.max(1, viewHolder.itemView.getWidth())));
            // Without translation, the item stays put while swiped; drags always reach super.
            if (!swipeTranslationX)
                return;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** The default drawing: moves the item by dX and dY. */
    void translateChild(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Calls the superclass directly, so using it from _onchilddraw does not raise _onchilddraw
        // again.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
