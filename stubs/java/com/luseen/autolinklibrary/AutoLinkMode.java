// Stand-in for the AutoLinkTextView library's link kinds (com.luseen.autolinklibrary.AutoLinkMode).
package com.luseen.autolinklibrary;

public enum AutoLinkMode { MODE_HASHTAG, MODE_MENTION, MODE_URL, MODE_PHONE, MODE_EMAIL, MODE_CUSTOM }
