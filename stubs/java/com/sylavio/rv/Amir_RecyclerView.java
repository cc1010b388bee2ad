// Stand-in for the Amir_RecyclerView library's Amir_RecyclerView (com.sylavio.rv.Amir_RecyclerView): a B4A view wrapper around androidx RecyclerView.
package com.sylavio.rv;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

@BA.ShortName("Amir_RecyclerView")
public class Amir_RecyclerView extends ViewWrapper<RecyclerView> {
    private BA ba;
    private String ev;
    private String styleName;

    /** Style resource applied (as a theme overlay) to the RecyclerView that Initializer creates. */
    public void SetRecyclerViewStyle(BA ba, String styleName) {
        this.styleName = styleName;
    }

    /** Creates the RecyclerView; its adapter events use the lower-case eventName as prefix. */
    public Layouts Initializer(BA ba, String eventName) {
        this.ba = ba;
        this.ev = eventName.toLowerCase(BA.cul);
        Context ctx = ba.context;
        int style = styleName == null ? 0 : ctx.getResources().getIdentifier(styleName, "style", ctx.getPackageName());
        setObject(new RecyclerView(style == 0 ? ctx : new ContextThemeWrapper(ctx, style)));
        return new Layouts();
    }

    public Layouts UpdateLayout() {
        return new Layouts();
    }

    public class Layouts {
        /** No layout manager: a plugin sets its own. */
        public void NoLayout() {
            getObject().setLayoutManager(null);
        }

        public ListView ListView() {
            return new ListView();
        }
    }

    public class ListView {
        /** Installs a vertical LinearLayoutManager. */
        public void Build() {
            getObject().setLayoutManager(new LinearLayoutManager(getObject().getContext()));
        }

        public ListView ReverseLayout(boolean reverse) {
            ((LinearLayoutManager) getObject().getLayoutManager()).setReverseLayout(reverse);
            return this;
        }

        public ListView StackFromEnd(boolean stackFromEnd) {
            ((LinearLayoutManager) getObject().getLayoutManager()).setStackFromEnd(stackFromEnd);
            return this;
        }
    }

    /** Sets an Amir_RVAdapter that raises this view's events on the BA given to Initializer. */
    public void DefaultAdapter() {
        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(ba, ev, adapter.LOOP_NEVER);
        getObject().setAdapter(adapter.getObject());
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getObject().setAdapter(adapter);
    }

    public void setHasFixedSize(boolean fixed) {
        getObject().setHasFixedSize(fixed);
    }

    public void setLayoutDirection(int direction) {
        getObject().setLayoutDirection(direction);
    }

    public void ScrollToPosition(int position) {
        getObject().scrollToPosition(position);
    }

    public void SmoothScrollToPosition(int position) {
        getObject().smoothScrollToPosition(position);
    }

    public ViewHolderData FindViewHolderForAdapterPosition(int position) {
        ViewHolderData d = new ViewHolderData();
        d.setObject(getObject().findViewHolderForAdapterPosition(position));
        return d;
    }

    public ViewHolderData FindViewHolderForItemId(long id) {
        ViewHolderData d = new ViewHolderData();
        d.setObject(getObject().findViewHolderForItemId(id));
        return d;
    }

    public AdapterNotifier getAdapter2() {
        return new AdapterNotifier();
    }

    public class AdapterNotifier {
        public void NotifyDataItemRemoved(int position) {
            getObject().getAdapter().notifyItemRemoved(position);
        }

        public void NotifyItemChanged(int position) {
            getObject().getAdapter().notifyItemChanged(position);
        }

        public void NotifyDataSetChanged() {
            getObject().getAdapter().notifyDataSetChanged();
        }
    }

    public Amir_RVUtils getUtils() {
        return new Amir_RVUtils();
    }

    public ScrollBar getScrollSettings() {
        return new ScrollBar();
    }

    public class ScrollBar {
        public int OVER_SCROLL_NEVER = RecyclerView.OVER_SCROLL_NEVER;

        public void setOverScrollMode(int mode) {
            getObject().setOverScrollMode(mode);
        }

        public void setHorizontalFadingEdgeEnabled(boolean enabled) {
            getObject().setHorizontalFadingEdgeEnabled(enabled);
        }

        public void setScrollBarSize(int size) {
            getObject().setScrollBarSize(size);
        }
    }
}
