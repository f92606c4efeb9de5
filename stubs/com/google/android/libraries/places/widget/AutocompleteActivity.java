// Stand-in for the Places SDK's AutocompleteActivity: only its error result code is used here.
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
}
