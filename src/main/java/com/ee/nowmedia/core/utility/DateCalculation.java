package com.ee.nowmedia.core.utility;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the feed's dates ("2026-12-01 09:30:00") into the text a reader sees ("1 December 2026").
 */
public class DateCalculation {

    private final Locale locale;

    public DateCalculation(Context context) {
        locale = context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * A value that is not a feed date comes back as it came.
     */
    public String dateCalculator(String value) {
        try {
            return new SimpleDateFormat("d MMMM yyyy", locale)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(value));
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }
}
