/*
 * Registers SVG support with Glide: input streams decode to an SVG document, which transcodes to a
 * PictureDrawable, so requests for that drawable from SVG data can be served.
 */
package com.calrarex.coremobile

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import unnamed.SvgDecoder
import unnamed.SvgDocument
import unnamed.SvgDrawableTranscoder

@GlideModule
class SvgModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SvgDocument::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SvgDocument::class.java, SvgDecoder())
    }
}
