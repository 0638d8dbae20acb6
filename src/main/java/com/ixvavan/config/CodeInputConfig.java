/*
 * Plain holder of length bounds, input type, filters and box prefixes for a code input field.
 */
package com.ixvavan.config;

import android.text.InputFilter;

import java.util.List;

/**
 * Code input config utilities
 */
public class CodeInputConfig {
    public int minLength;
    public int maxLength;
    public int inputType;
    public InputFilter[] inputFilters;
    public List<String> codeInputBoxPrefixList;
}
