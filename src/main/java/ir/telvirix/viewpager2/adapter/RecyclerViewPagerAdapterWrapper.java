package ir.telvirix.viewpager2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import ir.telvirix.viewpager2.Wrapper;

/**
 * Pages made by B4A subs: each page is a Panel filling the pager. <event>_onCreateViewHolder(Parent As
 * Panel, ViewType As Int) fills a new page, <event>_onBindViewHolder(Parent As Panel, Position As Int)
 * shows an item on it, and the optional <event>_getItemViewType(Position As Int) As Int gives the type.
 */
public class RecyclerViewPagerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Wrapper wrapper;
    private final BA ba;
    private final String eventName;
    private final boolean hasItemViewType;
    private int count;

    public RecyclerViewPagerAdapterWrapper(Wrapper wrapper, BA ba, String eventName, int count, boolean hasItemViewType) {
        this.wrapper = wrapper;
        this.ba = ba;
        this.eventName = eventName;
        this.count = count;
        this.hasItemViewType = hasItemViewType;
    }

    /**
     * Only getItemCount reads the new value; nothing is notified here, so the caller must raise
     * the data change itself.
     */
    public void setUpdateCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Without the sub every page has type 0, so any holder can be reused at any position.
        if (!hasItemViewType)
            return 0;
        Object type = ba.raiseEvent(wrapper, eventName + "_getitemviewtype", position);
        // A sub that returns nothing gives type 0; other results are converted as B4A numbers and
        // cut to an int.
        return type == null ? 0 : (int) BA.ObjectToNumber(type);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PanelWrapper page = new PanelWrapper();
        page.Initialize(ba, "");
        // ViewPager2 needs every page to fill it both ways and refuses pages that do not.
        page.getObject().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The sub fills the panel once per holder; later positions reuse it through Bind.
        ba.raiseEvent(wrapper, eventName + "_oncreateviewholder", page, viewType);
        return new RecyclerView.ViewHolder(page.getObject()) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This wraps the holder's view again, so Bind gets the same panel that Create filled.
        PanelWrapper page = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), holder.itemView);
        ba.raiseEvent(wrapper, eventName + "_onbindviewholder", page, position);
    }
}
