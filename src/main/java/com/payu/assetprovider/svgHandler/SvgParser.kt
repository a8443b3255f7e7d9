package com.payu.assetprovider.svgHandler

import com.caverock.androidsvg.SVG
import java.io.InputStream

object SvgParser {

    /** Parses an SVG document; throws SVGParseException if it is not valid SVG. */
    fun parse(inputStream: InputStream): SVG = SVG.getFromInputStream(inputStream)
}
