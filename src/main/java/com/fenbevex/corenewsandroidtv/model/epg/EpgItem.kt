/*
 * Turns an EpgItemModel into an EpgItem whose four properties are non-null Strings. liveEpgItem
 * swaps each null field for its UNKNOWN_ constant and feeds the result to a Builder. Because the
 * constructor is private, Builder.build is the only way to create one.
 */
package com.fenbevex.corenewsandroidtv.model.epg

data class EpgItem private constructor(
    val title: String,
    val time: String,
    val date: String,
    val icon: String )
{

    companion object {
        private const val UNKNOWN_TITLE = ""
        private const val UNKNOWN_TIME = ""
        private const val UNKNOWN_DATE = ""
        private const val UNKNOWN_ICON = ""

        /**
         * Non-null model values, including blank ones, pass through unchanged; only null is
         * replaced.
         */
        fun liveEpgItem(epgItemModel: EpgItemModel): EpgItem {
            val builder = Builder()
            builder.setTitle(epgItemModel.title ?: UNKNOWN_TITLE)
            builder.setTime(epgItemModel.time ?: UNKNOWN_TIME)
            builder.setDate(epgItemModel.date ?: UNKNOWN_DATE)
            builder.setIcon(epgItemModel.icon ?: UNKNOWN_ICON)
            return builder.build()
        }
    }

    class Builder {
        /**
         * Unset fields keep these defaults, so build() works even when no setter was called.
         */
        private var title = UNKNOWN_TITLE
        private var time = UNKNOWN_TIME
        private var date = UNKNOWN_DATE
        private var icon = UNKNOWN_ICON

        /**
         * Each setter returns this so calls can be chained.
         */
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTime(time: String): Builder {
            this.time = time
            return this
        }

        fun setDate(date: String): Builder {
            this.date = date
            return this
        }

        fun setIcon(icon: String): Builder {
            this.icon = icon
            return this
        }

        fun build(): EpgItem {
            return EpgItem(title, time, date, icon)
        }
    }
}
