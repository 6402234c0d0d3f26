/*
 * Adds a ViewGroup helper that inflates a layout resource with this group as its parent.
 */
package com.fenbevex.corenewsandroidtv.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
