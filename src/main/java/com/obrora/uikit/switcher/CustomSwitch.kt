/*
 * A SwitchCompat that sets its track and thumb to fixed library drawables after the base
 * constructor has run, so they replace any track or thumb given in XML.
 */
package com.obrora.uikit.switcher

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.obrora.uikit.R

class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    init {
        setTrackResource(R.drawable.swith_track)
        setThumbResource(R.drawable.switch_thumb)
    }
}
