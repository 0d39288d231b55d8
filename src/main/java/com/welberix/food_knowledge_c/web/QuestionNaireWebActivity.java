package com.welberix.food_knowledge_c.web;

import android.net.Uri;
import android.os.Bundle;

import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.bean.QuestionnaireModel;

/**
 * The questionnaire picked on the index page (QuestionnaireModel extra "model"), answered on the
 * H5 page questionnaire.html. The page gets the questionnaire id and the respondent's phone and
 * dialing code, the same identity the questionnaire list was asked for.
 */
public class QuestionNaireWebActivity extends CommonWebActivity {

    @Override
    protected String pageUrl() {
        Bundle bundle = getIntent().getExtras();
        QuestionnaireModel model = bundle == null ? null : (QuestionnaireModel) bundle.getSerializable("model");
        if (model == null) {
            return null;
        }
        tvHeading.setText(LanguageUtils.getLanguageCnEn(this) == 0 ? model.getTitleCn() : model.getTitleEn());
        return "questionnaire.html?id=" + model.getId()
                + "&phone=" + Uri.encode(SPUtils.getString("phone"))
                + "&countryCode=" + Uri.encode(SPUtils.getString("phone_code"))
                + "&language=" + getLanguage();
    }
}
