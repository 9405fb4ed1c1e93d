/*
 * Gives the generated styleable arrays as Kotlin properties, so custom views can pass them when
 * reading their attributes.
 */
package common

import findphone.clap.findmyphone.R

/** Styleable attribute arrays of the custom views (res/values/attrs.xml). */
object AttrIds {
    val floatLayout: IntArray = R.styleable.FloatLayout
    val viewPagerIndicator: IntArray = R.styleable.ViewPagerIndicator
}
