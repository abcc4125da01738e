package com.zenmerel.ttm.utils;

import android.text.InputFilter;

import com.google.android.material.textfield.TextInputEditText;
import com.zenmerel.ttm.model.Constants;

public class TextInputUtils {

    /*
    * Set an input filter depending of the component and its max_lenth.
    * This is useful for set the correct MAX LENGTH ON TEXTFIELDS
    * */
    public static void setInputFilter(TextInputEditText _textInput,String component, int maxLength){

        // Only "reason" and "suggestion" get a filter, and other values leave the field unchanged.
        // setFilters replaces every existing filter on the field.
        switch (component){
            case Constants.REASON:
                InputFilter[] reasonFilters = new InputFilter[1];
                reasonFilters[0] = new InputFilter.LengthFilter(maxLength);
                _textInput.setFilters(reasonFilters);
                break;
            case Constants.SUGGESTION:
                InputFilter[] suggestionFilters = new InputFilter[1];
                suggestionFilters[0] = new InputFilter.LengthFilter(maxLength);
                _textInput.setFilters(suggestionFilters);
                break;
        }
    }
}
