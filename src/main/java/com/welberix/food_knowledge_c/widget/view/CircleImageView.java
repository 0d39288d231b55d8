package com.welberix.food_knowledge_c.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image (school logos in the questionnaire list) with an optional coloured border. The
 * drawing, the border and the civ_* layout attributes come from de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
