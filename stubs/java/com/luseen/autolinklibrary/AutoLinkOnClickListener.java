// Stand-in for the AutoLinkTextView library's click callback (com.luseen.autolinklibrary.AutoLinkOnClickListener).
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
