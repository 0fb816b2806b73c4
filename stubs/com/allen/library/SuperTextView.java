// Stand-in for the SuperTextView library: a row with a left label and a right text (XML attrs sLeftTextString, sRightTextString).
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView mLeft;
    private final TextView mRight;

    public SuperTextView(Context context) {
        this(context, null);
    }

    /**
     * Only sLeftTextString and sRightTextString are read here. The library's other SuperTextView
     * attributes (centre text, colours, sizes, icons and more) are accepted in XML but have no
     * effect.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mLeft = new TextView(context);
        mRight = new TextView(context);
        mRight.setGravity(Gravity.END);
        addView(mLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // the custom attributes, found by name (literal text or @string reference)
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("sLeftTextString".equals(name)) {
                mLeft.setText(attrText(attrs, i));
            } else if ("sRightTextString".equals(name)) {
                mRight.setText(attrText(attrs, i));
            }
        }
    }

    private CharSequence attrText(AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(i);
    }

    public String getLeftString() {
        return mLeft.getText().toString();
    }

    public SuperTextView setRightString(CharSequence text) {
        mRight.setText(text);
        return this;
    }

    public String getRightString() {
        return mRight.getText().toString();
    }
}
