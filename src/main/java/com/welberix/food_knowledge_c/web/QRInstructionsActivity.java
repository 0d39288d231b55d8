package com.welberix.food_knowledge_c.web;

import com.welberix.food_knowledge_c.R;

/**
 * Help page of the payment code (from the payment code screen's menu): the H5 page
 * qrInstructions.html in the user's language.
 */
public class QRInstructionsActivity extends CommonWebActivity {

    @Override
    protected String pageUrl() {
        tvHeading.setText(getString(R.string.qr_instructions));
        return "qrInstructions.html?language=" + getLanguage();
    }
}
