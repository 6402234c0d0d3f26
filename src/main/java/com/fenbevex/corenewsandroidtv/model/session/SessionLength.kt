/*
 * Holds a session length's max and current value; the secondary constructor copies both from
 * SessionLengthModel.
 */
package com.fenbevex.corenewsandroidtv.model.session

data class SessionLength(
    val max: Int,
    val value: Int
) {
    constructor(sessionLengthModel: SessionLengthModel) : this(
        sessionLengthModel.max,
        sessionLengthModel.value
    )
}
