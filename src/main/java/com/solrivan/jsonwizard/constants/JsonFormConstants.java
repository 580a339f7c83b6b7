/*
 * Holds string constants: the option and label keys, the type names for image chooser, spinner,
 * check box, radio and edit text, and "step1" as the first step's name.
 */
package com.solrivan.jsonwizard.constants;

public class JsonFormConstants {

    public static final String OPTIONS_FIELD_NAME = "options";
    public static final String LABEL = "label";
    public static final String CHOOSE_IMAGE = "choose_image";
    public static final String SPINNER = "spinner";
    public static final String CHECK_BOX = "check_box";
    public static final String RADIO_BUTTON = "radio";
    public static final String EDIT_TEXT = "edit_text";

    public static final String FIRST_STEP_NAME = "step1";
}
