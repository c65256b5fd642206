// Stands in for Anko's view builders, _LinearLayout, dip and property helpers (org.jetbrains.anko,
// Anko library; no registry serves it): each builder creates the real Android view, runs its init
// block and adds it to the receiver.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.SearchView
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Int): Int = dip(value.toFloat())
fun View.dip(value: Float): Int = context.dip(value)
fun View.dip(value: Int): Int = context.dip(value)

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent,
                                    init: LinearLayout.LayoutParams.() -> Unit): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

inline fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(::TextView, 0, init)
inline fun ViewManager.button(init: Button.() -> Unit): Button = ankoView(::Button, 0, init)
inline fun ViewManager.imageButton(init: ImageButton.() -> Unit): ImageButton = ankoView(::ImageButton, 0, init)
inline fun ViewManager.editText(init: EditText.() -> Unit): EditText = ankoView(::EditText, 0, init)
inline fun ViewManager.radioButton(init: RadioButton.() -> Unit): RadioButton = ankoView(::RadioButton, 0, init)
inline fun ViewManager.progressBar(init: ProgressBar.() -> Unit): ProgressBar = ankoView(::ProgressBar, 0, init)
inline fun ViewManager.searchView(init: SearchView.() -> Unit): SearchView = ankoView(::SearchView, 0, init)
inline fun ViewManager.view(init: View.() -> Unit): View = ankoView(::View, 0, init)
inline fun ViewManager.frameLayout(init: FrameLayout.() -> Unit): FrameLayout = ankoView(::FrameLayout, 0, init)
inline fun ViewManager.scrollView(init: ScrollView.() -> Unit): ScrollView = ankoView(::ScrollView, 0, init)
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): _LinearLayout = ankoView(::_LinearLayout, 0, init)

inline fun ViewManager.imageView(imageResource: Int, init: ImageView.() -> Unit): ImageView =
    ankoView(::ImageView, 0) {
        setImageResource(imageResource)
        init()
    }

// Write-only properties, as in Anko: reading one is an error.
private const val NO_GETTER = "Property does not have a getter"

/**
 * Reaching a getter throws UnsupportedOperationException here, where Anko throws its own
 * AnkoException with the same message.
 */
var View.backgroundColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setBackgroundColor(v)
var View.backgroundDrawable: Drawable?
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) { background = v }
var View.padding: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setPadding(v, v, v, v)
var TextView.textColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setTextColor(v)
var TextView.hintTextColor: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setHintTextColor(v)
var TextView.singleLine: Boolean
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setSingleLine(v)
var ImageView.imageResource: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setImageResource(v)
var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) = setMargins(v, v, v, v)
var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) { leftMargin = v; rightMargin = v }
var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException(NO_GETTER)
    set(v) { topMargin = v; bottomMargin = v }
