/*
 * Holds an OCR result as a text string and a list of strings, and toString renders both as JSON
 * through Gson.
 */
package com.zenlezo.myregis.d;

import com.zenlezo.myregis.utils.READER;
import com.google.gson.Gson;

import java.util.List;

public class OcrInfo {

    private String text;
    private List<String> items;

    public OcrInfo() {
        READER reader = READER.OCR;
    }

    public String getText() {
        return text;
    }

    // The value is not stored.
    public void setValue(String value) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Gson writes text and items under their field names and by default leaves out fields that
        // are null.
        return new Gson().toJson(this);
    }
}
