/*
 * Turns a RecyclerView into a text-item picker driven from B4A code. Initialize attaches a
 * PickerLayoutManager and forwards its selection callback as the lowercased event
 * "_onselectedview", caching the selected view and position. The chainable LayoutManager methods
 * configure that manager, so they need Initialize first. SetAdapter wraps the data in the inner
 * adapter and returns a LabelBuilder whose setters write the adapter's style fields. Its Build
 * then sizes the manager, attaches the adapter and records it for GetAdapterList. The adapter
 * renders each element as a TextView and wires click and long-click events only for subs that
 * exist.
 */
package com.sylavio.rvplugins;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

@BA.ShortName("AX_RVItemPicker")
@BA.Author("RVPluginsAuthor")
@BA.Version(1.12f)
public class Amir_RVItemPicker {
    //ItemPicker Needs To a RecycleView For Initialize!

    //Create A Recycleview In Designer, And Simply Initialize The ItemPicker With RV
    //In  This Progress You At First Must Be Make A Dedicated Adapter For This Plugin
    //Which The 'SetAdapter' With List Of Your Data
    //The 'SetAdapter' Return a LabelBuilder that You Can Set Some Actions By Method Of This Class
    //You Should At The End Call The BUild() Method Of Liabel Builder

    // --------------------------------------- StartUp Explanation --------------------------------------------------//
    //Initialize -> You Should Simply passing Ba Instance  Main Base Activity , EventName , And Recycleview Object Which Is In Designer


    String ev;//The EventName
    RecyclerView rv;//The Recycleview in Designer
    BA ba;//BA Instance
    private int selectedPosition=0;//Selected Item Position
    private View selectedView=null;//Selected View


    public int VERTICAL = 1; // VERTICAL
    public int HORIZONTAL = 0; // HORIZONTAL

    /**
     * The manager always starts vertical, and Orientation can change it later. The event name is
     * lowercased once here so that the lowercase suffixes appended by the listener and the adapter
     * always form one all-lowercase sub name.
     */
    public void Initialize(final BA ba, String EventName, RecyclerView rv) {
        lm = new PickerLayoutManager(ba.context, PickerLayoutManager.VERTICAL, false, rv, false);
        rv.setLayoutManager(lm);
        this.ev=EventName.toLowerCase(BA.cul);
        this.ba=ba;
        this.rv=rv;

        final String ev=this.ev;
        lm.setOnSelectedViewListener(new PickerLayoutManager.OnSelectedViewListener() {
            @Override
            public void onSelectedView(View view, int position) {
                // Cached before the sub check, so getSelectedView and getSelectedPosition stay
                // current even when no handler sub exists.
                selectedView=view;
                selectedPosition=position;
                if (ba.subExists(ev+"_onselectedview"))
                    {
                        // The raw View is wrapped so the B4A sub receives a View object. The raw
                        // view is the sender, and the position is passed as the second argument.
                        ViewWrapper vv=new ViewWrapper();
                        vv.setObject(view);
                    ba.raiseEvent(view, ev+"_onselectedview", vv, position);
                }

            }
        });
    }

    /**
     * Only stores the value. It does not scroll or tell the layout manager, and the next selection
     * callback overwrites it.
     */
    public void setSelectedPosition(int position){
        selectedPosition=position;
    }

    /**
     * Null until the layout manager reports its first selection.
     */
    public View getSelectedView(){
        return selectedView;
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * Assigned only by Initialize, and every LayoutManager method below dereferences it.
     */
    PickerLayoutManager lm ;

    // +++++++++++++++++++ ----------------------------- LayoutManager Methods -------------------------------- +++++++++++++++++++ //

    public Amir_RVItemPicker RecycleChildrenOnDetach(boolean can){
        // Each of these setters forwards to the manager and returns this, so calls can be chained.
        lm.setRecycleChildrenOnDetach(can);
        return this;
    }


    public Amir_RVItemPicker ReverseLayout(boolean can){
        lm.setReverseLayout(can);
        return this;
    }


    public Amir_RVItemPicker Orientation(int orientation){
        // Both the base orientation and the picker's own orientation are set so they stay in step.
        // Pass VERTICAL (1) or HORIZONTAL (0).
        lm.setOrientation(orientation);
        lm.setPikerOrientation(orientation);
        return this;
    }


    public Amir_RVItemPicker StackFromEnd(boolean can){
        lm.setStackFromEnd(can);
        return this;
    }


    public Amir_RVItemPicker SmoothScrollbarEnabled(boolean can){
        lm.setSmoothScrollbarEnabled(can);
        return this;
    }

    public Amir_RVItemPicker ShowItemCount(int Count){
        // Forwarded to the manager's setItemCount. The adapter's getItemCount still reports
        // data.size().
        lm.setItemCount(Count);
        return this;
    }

    public Amir_RVItemPicker IsAlpha(boolean isAlpha){
        lm.setIsAlpha(isAlpha);
        return this;
    }

    public Amir_RVItemPicker Scale(float Scale){
        lm.setScale(Scale);
        return this;
    }

    /**
     * Returns nothing, so it ends a chain. Build overwrites this size with the RecyclerView's size
     * unless LayoutSize was used.
     */
    public void SetSize(int Width , int Height){
        lm.setSize(Width,Height);
    }
    // +++++++++++++++++++ ----------------------------- /| LayoutManager Methods |/ -------------------------------- +++++++++++++++++++ //

    // ++++++++++++++++++++++++++++++++++++++++++ Adapter Property +++++++++++++++++++++++++++++++++++++++++ //
    Amir_RVItemPickerAdapter adapterUsed=null;
    // ++++++++++++++++++++++++++++++++++++++++++ /| Adapter Property |/ +++++++++++++++++++++++++++++++++++++++++ //

    public List GetAdapterList (){
        List l=new List();
        // adapterUsed is set only by LabelBuilder.Build, so before that the returned List wraps
        // nothing.
        if (adapterUsed==null){
            BA.Log("ItemPicker Adapter Is Null");
            return l;
        }
        // Wraps adapterUsed.data, the list the adapter reads when counting and binding items.
        l.setObject(adapterUsed.data);
        return l;
    }


    public LabelBuilder SetAdapter(java.util.List<Object> data) {
        // Uses the stored ba and ev, so call this after Initialize. The adapter is neither
        // attached nor visible to GetAdapterList until LabelBuilder.Build runs.
        Amir_RVItemPickerAdapter adapter = new Amir_RVItemPickerAdapter(data, ba, ev );
        return new LabelBuilder(adapter);
    }

   @BA.Hide
   public class Amir_RVItemPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

       /**
        * Defaults are opaque black text on a transparent background, size 16, bold and centered.
        * The colors are ARGB: 0xff000000 is black with alpha 255, and 0x00000000 has alpha 0.
        */
       public int TextColor=0xff000000 , BackgroundColor =0x00000000;
       public float TextSize=16;
       public Typeface type= TypefaceWrapper.DEFAULT_BOLD;
       /**
        * w and h are the size given to every item view. usingLayout marks that LayoutSize set
        * them, so onCreateViewHolder keeps them.
        */
       public int w , h;public boolean usingLayout = false;
       public int mGravity = Gravity.CENTER;

        public Amir_RVItemPickerAdapter( java.util.List<Object> data, BA ba, String ev) {
            this.data=data;
            this.ba = ba;
            this.ev=ev;
        }

        //Fields
        BA ba;
        String ev;
        java.util.List<Object> data;


       @Override
       public int getItemCount() {
           // data must be non-null; an empty list shows no items.
           return data.size();
       }

       @Override
       public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
           // Every style field is reapplied on each bind. A recycled TextView therefore never
           // keeps stale settings, and style changes reach any item bound afterwards.
           TextViewWrapper txtV=new TextViewWrapper();
           // The cast holds because onCreateViewHolder makes every item view a TextView.
           txtV.setObject(((TextView)holder.itemView));

           txtV.setText(data.get(position));
           txtV.setTextColor(TextColor);
           txtV.setTextSize(TextSize);
           txtV.setColor(BackgroundColor);
           txtV.setTypeface(type);
           txtV.setGravity(mGravity);

           //Add click listeners
           Addclicks(txtV,position);


       }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {

            final TextViewWrapper panel=new TextViewWrapper();

            panel.setObject(new TextView(viewGroup.getContext()));


            // Without LayoutSize, each item takes the RecyclerView's width and height as they
            // stand when the holder is created, so one item fills the visible area. For example, a
            // 300 by 600 RecyclerView gives 300 by 600 items.
            if (!usingLayout) {
                h = rv.getHeight();
                w = rv.getWidth();
            }

            ((TextView)panel.getObject()).setLayoutParams(new BALayout.LayoutParams(0,0,w,h));

            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(((TextView)panel.getObject())) {
            };
        }

        /**
         * Called on every bind, so the listeners capture the position the view currently shows. A
         * listener is set only when its sub exists. Both events pass the wrapped TextView as
         * sender and first argument, and the position second.
         */
        private void Addclicks(final TextViewWrapper<TextView> panel,final int position){

            if (ba.subExists(ev+"_onitemclick")){
                panel.getObject().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ba.raiseEvent(panel,ev+"_onitemclick",panel,position);
                    }
                });
            }
            if (ba.subExists(ev+"_onitemlongclick")){
                panel.getObject().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ba.raiseEvent(panel,ev+"_onitemlongclick",panel,position);
                        // Returning false leaves the long press unconsumed, so the view's normal
                        // touch handling continues.
                        return false;
                    }
                });
            }



        }

   }

    // ++++++++++++++++++++++++++++++++++++++++++ Label Builder +++++++++++++++++++++++++++++++++++++++++ //
    //Label Builder
    //With This Class You Can Set Custom Size , Color , ... To Each Label In Adapter .
    //You Can Use The Methods Of This Class And Build This Again
    public class LabelBuilder{

        /**
         * The adapter this builder configures. It stays unattached until Build.
         */
        Amir_RVItemPickerAdapter adapter;
        public LabelBuilder(Amir_RVItemPickerAdapter adapter){
            this.adapter=adapter;
        }



        /**
         * Each setter writes a field that the adapter reads at bind time, and returns this for
         * chaining.
         */
        public LabelBuilder TextColor (int Color){
            adapter.TextColor=Color;
            return this;
        }

        public LabelBuilder TextSize (float size){
            adapter.TextSize=size;
            return this;
        }

        public LabelBuilder Gravity (int mGravity){
            adapter.mGravity=mGravity;
            return this;
        }

        public LabelBuilder BackgroundColor(int Color){
            adapter.BackgroundColor=Color;
            return this;
        }

        public LabelBuilder Typeface(Typeface type){
            adapter.type=type;
            return this;
        }

        /**
         * Also sizes the layout manager and sets usingLayout. onCreateViewHolder and Build then
         * keep these values instead of the RecyclerView's size.
         */
        public LabelBuilder LayoutSize(int w, int h) {
            adapter.w = w;
            adapter.h = h;
            adapter.usingLayout = true;
            lm.setSize(w, h);
            return this;
        }

        //Build To  RecycleView
        public void Build (){
            // Without LayoutSize, the manager gets the RecyclerView's current size, matching what
            // onCreateViewHolder gives each item.
            if(!adapter.usingLayout)
                lm.setSize(rv.getWidth(),rv.getHeight());



            rv.setAdapter(adapter);
            // Only Build records the adapter, so GetAdapterList reflects the last built one.
            adapterUsed=adapter;
        }

    }
}
