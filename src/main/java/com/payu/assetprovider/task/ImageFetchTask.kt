/*
 * Downloads an image from a URL and wraps it in an ImageDetails that records whether it holds a
 * vector PictureDrawable or a raster Bitmap. doInBackground opens an HttpURLConnection, picks the
 * decoder from the URL path, and reads the response stream once. Any failure ends in an
 * ImageDetails whose two fields are both null.
 */
package com.payu.assetprovider.task

import android.graphics.BitmapFactory
import android.graphics.drawable.PictureDrawable
import android.util.Log
import android.webkit.URLUtil
import com.payu.assetprovider.enums.DrawableType
import com.payu.assetprovider.enums.ImageType
import com.payu.assetprovider.model.ImageDetails
import com.payu.assetprovider.svgHandler.SvgParser
import com.payu.assetprovider.task.base.BaseTask
import java.net.HttpURLConnection
import java.net.URL

class ImageFetchTask : BaseTask<String, Void, ImageDetails>() {

    override fun doInBackground(vararg params: String?): ImageDetails {
        // Only the first parameter is used. An empty array or a string that URLUtil rejects skips
        // the network and falls through to the empty result.
        if (params.isNotEmpty() && URLUtil.isValidUrl(params[0])) {
            val url = URL(params[0])
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connect()

                // The choice is made from the URL path alone, not the response headers. A path
                // like "/icons/logo.svg" matches because the enum name lowercases to "svg". The
                // query string is not part of the path.
                val isSvg = url.path.endsWith(ImageType.SVG.name.lowercase())

                return if (isSvg) {
                    val drawable = PictureDrawable(SvgParser.parse(urlConnection.inputStream).renderToPicture())
                    ImageDetails(drawableType = DrawableType.PictureDrawable, drawable = drawable)
                } else {
                    // BitmapFactory.decodeStream returns null for bytes it cannot decode, so a
                    // Bitmap-typed result can still carry a null drawable.
                    ImageDetails(
                        drawableType = DrawableType.Bitmap,
                        drawable = BitmapFactory.decodeStream(urlConnection.inputStream)
                    )
                }
            } catch (exception: Exception) {
                Log.d(javaClass.simpleName, "Exception while Fetching Image : ${exception.message}")
            } finally {
                // This finally block runs after the return value has been built, so the stream is
                // fully read before the connection is dropped.
                urlConnection?.disconnect()
            }
        } else {
            Log.d(javaClass.simpleName, "Exception invalid url  ")
        }
        // This is reached after an invalid URL or any exception; both fields being null is how
        // failure is reported.
        return ImageDetails(drawableType = null, drawable = null)
    }

}
