/*
 * Wraps a TurnLayoutManager so B4A code can drive a RecyclerView. Initialize builds the manager
 * from the view's context, forces horizontal orientation and installs it on the view. Each setter
 * then forwards its value to that same manager, so setters must follow Initialize; before it lm is
 * null and they throw NullPointerException.
 */
package com.sylavio.rvplugins;

import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;

import com.sylavio.layout.TurnLayoutManager;

@BA.Author("SampleAuthor")
@BA.ShortName("Amir_RVCarousel")
@BA.Version(1.00f)
public class Amir_RVCarousel {
    TurnLayoutManager lm;
	public int GRAVITY_END = Gravity.END;
	public int GRAVITY_START = Gravity.START;
	public int HORIZONTAL = TurnLayoutManager.HORIZONTAL;
	public int VERTICAL = TurnLayoutManager.VERTICAL;

    /**
     * Orientation is forced to horizontal here, so only a later setOrientation call switches the
     * view to vertical.
     */
    public void Initialize(RecyclerView rv){
        lm = new TurnLayoutManager(rv.getContext(),0,0);
        lm.setOrientation(TurnLayoutManager.HORIZONTAL);
        rv.setLayoutManager(lm);
    }

    public void setRadius(int radius) {
        lm.setRadius(radius);
    }
    public void setPeekDistance(int peekDistance) {
        lm.setPeekDistance(peekDistance);
    }
    public void setGravity(int gravity) {
        lm.setGravity(gravity);
    }
    public void setRotate(boolean rotate) {
        lm.setRotate(rotate);
    }
    public void setOrientation(int orientation) {
        lm.setOrientation(orientation);
    }
    public void setInitialPrefetchItemCount(int initialPrefetchItemCount) {
        lm.setInitialPrefetchItemCount(initialPrefetchItemCount);
    }
    public void setStackFromEnd(boolean stackFromEnd) {
        lm.setStackFromEnd(stackFromEnd);
    }
    public void setReverseLayout(boolean reverseLayout) {
        lm.setReverseLayout(reverseLayout);
    }

}
