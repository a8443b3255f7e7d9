package com.payu.assetprovider.enums

/** What [com.payu.assetprovider.model.ImageDetails.drawable] holds. */
enum class DrawableType {
    PictureDrawable,
    Bitmap
}
