package com.welberix.common.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import java.util.regex.Pattern;

/**
 * Text view for texts written in the back office (message content, school introduction), which
 * may come as HTML: such text is shown formatted, with tappable links; plain text stays as it is.
 */
public class HTextView extends AppCompatTextView {

    private static final Pattern HTML_TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?>");

    public HTextView(Context context) {
        super(context);
    }

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String && HTML_TAG.matcher(text).find()) {
            CharSequence html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml((String) text, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml((String) text);
            super.setText(html, BufferType.SPANNABLE);
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            super.setText(text, type);
        }
    }
}
