package com.zenlezo.myregis.utils;

/**
 * Source of card data. OCR is the initial value and the one clearState restores.
 */
public enum READER {
    OCR,
    CARD_READER,
    SELF
}
