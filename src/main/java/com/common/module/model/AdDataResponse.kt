package com.common.module.model

/**
 * The house-ad data, read with Gson from AdDataStorage.
 */
data class AdDataResponse(
    val changeStatus: ChangeStatus? = null
) {
    data class ChangeStatus(
        val playStoreUrl: String? = null,
        val appLogo: String? = null,
        val description: String? = null,
        val buttonText: String? = null
    )
}
