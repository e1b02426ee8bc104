/*
 * Shared Locale for the Thai language as used in Thailand.
 */
package com.zenlezo.myregis.utils;

import java.util.Locale;

public class ThaiLocale{

    public static final Locale THAI_LOCALE = new Locale("th", "TH");

}
