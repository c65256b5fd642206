/*
 * Adapts a (String) -> Boolean callback to Android's TextWatcher, passing the full current text on
 * each change.
 */
package com.bravera.assessmentapp.fragments.student_navigation_route.add

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(val callback: (String) -> Boolean): TextWatcher {


    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // The callback's Boolean result is ignored. A null text reaches the callback as "null".
        callback(text.toString())
    }

    override fun afterTextChanged(text: Editable?) {

    }
}
