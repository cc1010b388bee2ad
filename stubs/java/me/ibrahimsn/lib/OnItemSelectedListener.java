// Stand-in for SmoothBottomBar's selection callback (me.ibrahimsn.lib.OnItemSelectedListener).
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    void onItemSelect(int position);
}
