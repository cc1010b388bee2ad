// Stand-in for the AutoLinkTextView library's link kinds (com.luseen.autolinklibrary.AutoLinkMode).
package com.luseen.autolinklibrary;

// AutoLinkTextView links the modes in this order, the first to match a piece wins: e-mail comes before
// URL so that an address is not taken for a web link.
public enum AutoLinkMode { MODE_HASHTAG, MODE_MENTION, MODE_EMAIL, MODE_URL, MODE_PHONE, MODE_CUSTOM }
