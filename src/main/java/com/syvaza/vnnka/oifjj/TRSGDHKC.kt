package com.syvaza.vnnka.oifjj

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/**
 * An image view that loads a web picture through Glide, with an optional placeholder, error
 * image and transformation set beforehand.
 */
class TRSGDHKC @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private var defaultResId = 0
    private var errorResId = 0
    private var transformation: Transformation<Bitmap>? = null

    fun setDefaultImageResource(resId: Int) {
        defaultResId = resId
    }

    fun setErrorImageResource(resId: Int) {
        errorResId = resId
    }

    fun setTransformation(transformation: Transformation<Bitmap>) {
        this.transformation = transformation
    }

    /**
     * Loads [url] at [size] x [size] pixels.
     */
    fun setImageResource1(url: String?, size: Int) {
        var options = RequestOptions().override(size)
        if (defaultResId != 0) options = options.placeholder(defaultResId)
        if (errorResId != 0) options = options.error(errorResId)
        transformation?.let { options = options.transform(it) }
        Glide.with(this).load(url).apply(options).into(this)
    }
}
