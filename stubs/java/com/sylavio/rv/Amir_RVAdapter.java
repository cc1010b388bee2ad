// Stand-in for the Amir_RecyclerView library's Amir_RVAdapter (com.sylavio.rv.Amir_RVAdapter): a RecyclerView adapter that asks the B4A module for its items through events.
package com.sylavio.rv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Raises, on the module of the given BA, with the lower-case event name as prefix:
 * _getitemcount() as int, _getitemid(position) as long (only with stable ids),
 * _oncreateviewholder(panel, viewType), _onbindviewholder(panel, position) and, when the sub
 * exists, _onitemclick(panel, position). Each item is a B4A panel, wrapped in a
 * MaterialRippleLayout when Ripple().Build() was called.
 */
@BA.ShortName("Amir_RVAdapter")
public class Amir_RVAdapter {
    public int LOOP_NEVER = 0;
    private Adapter adapter;

    public void Initialize(BA ba, String eventName, int loopMode) {
        adapter = new Adapter(ba, eventName.toLowerCase(BA.cul), this);
    }

    public RecyclerView.Adapter getAdapterData() {
        return adapter;
    }

    public RecyclerView.Adapter getObject() {
        return adapter;
    }

    public RippleBuilder Ripple() {
        return new RippleBuilder();
    }

    public class RippleBuilder {
        private float alpha = 0.2f;
        private int color = 0xff000000, duration = 350;
        private boolean overlay;

        public RippleBuilder Alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public RippleBuilder Color(int color) {
            this.color = color;
            return this;
        }

        public RippleBuilder Duration(int duration) {
            this.duration = duration;
            return this;
        }

        public RippleBuilder Overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        /** Items created from now on get the ripple. */
        public void Build() {
            adapter.ripple = this;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PanelWrapper panel = new PanelWrapper();

        Holder(View itemView, ViewGroup panelView) {
            super(itemView);
            panel.setObject(panelView);
        }
    }

    @BA.Hide
    public static class Adapter extends RecyclerView.Adapter<Holder> {
        private final BA ba;
        private final String ev;
        private final Object sender;
        RippleBuilder ripple;

        Adapter(BA ba, String ev, Object sender) {
            this.ba = ba;
            this.ev = ev;
            this.sender = sender;
        }

        @Override
        public int getItemCount() {
            Object n = ba.raiseEvent(sender, ev + "_getitemcount");
            return n == null ? 0 : (int) BA.ObjectToNumber(n);
        }

        @Override
        public long getItemId(int position) {
            if (!ba.subExists(ev + "_getitemid"))
                return position;
            return BA.ObjectToLongNumber(ba.raiseEvent(sender, ev + "_getitemid", position));
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView rv = (RecyclerView) parent;
            boolean horizontal = rv.getLayoutManager() != null && rv.getLayoutManager().canScrollHorizontally();
            int w = horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            int h = horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            BALayout panel = new BALayout(parent.getContext());
            View item = panel;
            if (ripple != null) {
                MaterialRippleLayout r = new MaterialRippleLayout(parent.getContext());
                r.setRippleAlpha((int) (ripple.alpha * 255));
                r.setRippleColor(ripple.color);
                r.setRippleDuration(ripple.duration);
                r.setRippleOverlay(ripple.overlay);
                r.addView(panel, new FrameLayout.LayoutParams(w, h));
                item = r;
            }
            item.setLayoutParams(new RecyclerView.LayoutParams(w, h));
            final Holder holder = new Holder(item, panel);
            if (ba.subExists(ev + "_onitemclick"))
                panel.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION)
                        ba.raiseEvent(sender, ev + "_onitemclick", holder.panel, pos);
                });
            ba.raiseEvent(sender, ev + "_oncreateviewholder", holder.panel, viewType);
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ba.raiseEvent(sender, ev + "_onbindviewholder", holder.panel, position);
        }
    }
}
