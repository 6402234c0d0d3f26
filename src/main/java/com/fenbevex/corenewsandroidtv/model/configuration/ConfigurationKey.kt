/*
 * Wraps a URL for use as a lookup key: two keys are equal when their urls match, and the hash
 * comes from url, so equal keys hash alike.
 */
package com.fenbevex.corenewsandroidtv.model.configuration

import com.fenbevex.corenewsandroidtv.util.Utils

class ConfigurationKey(val url: String) {


    override fun equals(other: Any?): Boolean {
        if(other is ConfigurationKey) {
            return Utils.equalsWithNulls(other.url, url)
        }
        return false
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "ConfigurationKey: url = $url"
    }
}
