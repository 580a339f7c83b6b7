package com.pelribex.ecom.ui.Survey;

public class SurveyForm {
    /**
     * Key of the form ids in a posted form.
     */
    public static final String KEY_FORM_IDs = "form_ids";
}
