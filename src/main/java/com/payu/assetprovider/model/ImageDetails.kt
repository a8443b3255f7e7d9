package com.payu.assetprovider.model

import com.payu.assetprovider.enums.DrawableType

/**
 * A fetched image: [drawable] is a PictureDrawable or a Bitmap as [drawableType] says; both are
 * null when the fetch failed.
 */
data class ImageDetails(
    val drawableType: DrawableType?,
    val drawable: Any?
)
