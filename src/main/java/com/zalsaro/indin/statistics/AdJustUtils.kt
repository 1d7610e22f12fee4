package com.zalsaro.indin.statistics

/**
 * Install attribution: the referrer the attribution SDK reported, if any.
 */
object AdJustUtils {
    @JvmStatic
    var afReferrer: String? = null
}
