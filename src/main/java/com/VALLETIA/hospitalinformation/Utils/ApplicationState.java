/*
 * Holds shared constants; the nested Fonts class builds its two typefaces once, when it is first
 * loaded, for any view to reuse.
 */
package com.VALLETIA.hospitalinformation.Utils;

import android.graphics.Typeface;

public class ApplicationState {

    /**
     * The system's helvetica family; no font files ship with the app.
     */
    public static class Fonts {
        public static final Typeface helvetica_bold = Typeface.create("helvetica", Typeface.BOLD);
        public static final Typeface helvetica_regular = Typeface.create("helvetica", Typeface.NORMAL);
    }
}
