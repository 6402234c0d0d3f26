/*
 * Groups stateless helpers, reached through Utils' companion object: dp-to-pixel conversion,
 * duration and Unix-time formatting, null-aware equality and hiding the soft keyboard.
 */
package com.fenbevex.corenewsandroidtv.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class Utils {
    companion object {
        /**
         * Scales dp by the display density and rounds to the nearest pixel, e.g. 10 dp at density
         * 1.5 gives 15 px.
         */
        fun convertDpToPixel(ctx: Context, dp: Int): Int {
            val metrics = ctx.resources.displayMetrics
            val px = dp * metrics.density
            return Math.round(px)
        }

        /**
         * Rounds to whole seconds and drops full hours, e.g. 3725.4 rounds to 3725, leaving 125 s,
         * which gives "2m 5s".
         */
        fun secToMinSec(totalSeconds: Double): String {
            val secondsAll = totalSeconds.roundToInt();
            val minutes = (secondsAll % 3600) / 60;
            val seconds = (secondsAll % 3600) % 60;
            return "${minutes}m ${seconds}s";
        }

        fun isAmazon(): Boolean
        {
             return "ksby".toLowerCase().endsWith("firetv")
        }

        /**
         * Returns true for the same reference or both null, false when only one is null, and
         * otherwise defers to equals.
         */
        fun equalsWithNulls( o1: Any?,  o2: Any?) :Boolean{
            if (o1 === o2) return true
            return if (o1 == null || o2 == null) false else o1 == o2
        }
        fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        /**
         * Takes Unix seconds as a string; toLong throws NumberFormatException on non-numeric text,
         * and the time uses the default time zone.
         */
        fun convertUnixToTime(time: String): String {
            val date = Date(time.toLong() * 1000L) // in milliseconds
            val formatter = SimpleDateFormat("hh:mm aa", Locale.US)
            val formatter2 = SimpleDateFormat("hh\naa", Locale.US)
            val formatter3 = SimpleDateFormat("hh:mm\naa", Locale.US)
            var result = if (formatter.format(date)[3] == '0') {  // minutes below 10: show the hour only
                formatter2.format(date) }
            else {
                formatter3.format(date) }
            // E.g. 9:05 PM first gives "09\nPM" and ends as "9\nPM", while 10:30 AM gives
            // "10:30\nAM".
            if (result[0] == '0') {
                result = result.drop(1) // drop leading '0' of the hour
            }
            return result
        }
        /**
         * Formats Unix seconds as the abbreviated weekday and month, the day and the four-digit
         * year, in US English.
         */
        fun convertUnixToFullDate(time: String): String {
            val date = Date(time.toLong() * 1000L) // in milliseconds
            val formatter = SimpleDateFormat("E MMM d, yyyy", Locale.US)
            return  formatter.format(date)
        }
    }
}
