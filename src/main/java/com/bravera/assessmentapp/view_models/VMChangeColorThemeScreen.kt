/*
 * Edits the display color of each grade type. Five rows are built once from the grade types: each
 * row uses the color stored for the instructor under the type's title, or else the type's own
 * color. A tap hands the view a pair of dialog listeners through colorPickerOpen. Confirming
 * writes the picked color into that row and saves all rows as one title-to-color map in the
 * instructor storage. Because colors is lazy, refreshFromStorage has to run before colors is first
 * read, or stored colors are ignored.
 */
package com.bravera.assessmentapp.view_models

import android.content.DialogInterface
import android.graphics.Color
import com.ixlatec.ui.settings_navigation_route.color_picker.interfaces.ColorPickerCallback
import com.example.assessment_android_data_layer.GradeProcessor
import com.flask.colorpicker.builder.ColorPickerClickListener
import com.bravera.assessmentapp.extensions.invokeOnMainThread
import com.bravera.assessmentapp.fragments.settings_navigation_route.color_picker.ColorPickerStringsImpl
import com.bravera.assessmentapp.main.Utils
import com.bravera.assessmentapp.navigation.Navigator
import com.bravera.assessmentapp.navigation.Router
import com.bravera.assessmentapp.view_models.base.VMBaseRealization
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VMChangeColorThemeScreen(
    override val router: Router = Navigator.settingsRouter
) : VMBaseRealization(),
    ColorPickerCallback {

    override var title = ColorPickerStringsImpl.title

    /**
     * Row order of the screen, so a tapped position maps to the type at that index.
     */
    private val types = listOf(
        GradeProcessor.Type.NOT_ASSESSED,
        GradeProcessor.Type.BAD,
        GradeProcessor.Type.MEDIUM,
        GradeProcessor.Type.GOOD,
        GradeProcessor.Type.EXCELLENT
    )

    private var gradesColorsFromInstructorStorage = mapOf<String, Int>()

    /**
     * Built only on first access, so later refreshes from storage do not change the rows.
     */
    val colors: ArrayList<Pair<String, Int>> by lazy {
        types.map { it.title to (gradesColorsFromInstructorStorage[it.title] ?: it.color) } as ArrayList<Pair<String, Int>>
    }

    var updateFragment: (() -> Unit)? = null

    var colorPickerOpen: ((ColorPickerClickListener, DialogInterface.OnClickListener) -> Unit)? = null
    override fun onItemClick(position: Int) {
        colorPickerOpen?.invoke(PositiveButtonClickListener(position), NegativeButtonClickListener())
    }

    fun getOnPickLambda(at: Int): (Color) -> Unit {
        TODO("not implemented")
    }

    inner class PositiveButtonClickListener(val position: Int) : ColorPickerClickListener {
        override fun onClick(dialogInterface: DialogInterface?, lastSelectedColor: Int, allColors: Array<Int?>?) {
            // Runs in a coroutine outside the dialog callback, and the fragment update is posted
            // back to the main thread.
            GlobalScope.launch {
                colors[position] = colors[position].first to lastSelectedColor
                // Built from all five rows, so the saved map holds unchanged default colors as
                // well as the edited one.
                val newColors = HashMap<String, Int>()
                colors.forEach {
                    newColors[it.first] = it.second
                }
                Utils.storages.instructors.change(newColors)
                updateFragment?.invokeOnMainThread()
            }
        }
    }

    inner class NegativeButtonClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, position: Int) {
            // Cancelling leaves colors and storage untouched; the fragment still redraws.
            dialogInterface?.cancel()
            updateFragment?.invokeOnMainThread()
        }
    }

    /**
     * Storage
     */

    fun refreshFromStorage() {
        // A missing instructor or missing color map gives an empty map, so every row uses its
        // type's own color.
        gradesColorsFromInstructorStorage = Utils.storages.instructors.item?.gradeColors ?: mapOf()
    }

    override fun onLeftTopMenuButtonClick() {
        Navigator.settingsRouter.popCurrent()
    }
}
