package com.dorvolin.client.util.observables;

import android.widget.TextView;

import io.reactivex.Observable;

/**
 * Helper class to create an Observable that notifies an edit of a text field.
 */
public class RxTextView {

    public static Observable<CharSequence> textChanges(TextView textView) {
        // The returned Observable shares one subscribe handler across all of its subscribers.
        return io.reactivex.Observable.create(new TextViewTextOnSubscribe(textView));
    }


}
