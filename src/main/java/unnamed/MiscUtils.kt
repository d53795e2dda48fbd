/*
 * Helpers for several jobs: building and scaling bitmaps, making map marker icons, walking and
 * measuring layout coordinates, tweaking builders, checked long arithmetic, one step of a
 * coroutine timeout, and decimal formatting. The object holds only val fields set when it is
 * initialized, so the methods share no changing state. Some helpers build on others.
 * getLayoutBounds measures against the node that getRootNode finds. createMarkerIcon turns
 * drawable icons into bitmaps through drawableToBitmap and scaleBitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.ui.RotationLayout
import com.calrarex.telsanix.client.core.AppCoreInitializer
import kotlinx.coroutines.TimeoutCancellationException
import java.math.BigDecimal
import telsanix.all.R
import kotlin.math.max

object MiscUtils {

    val whitePointA = tj5(0.31006f, 0.31616f)

    val whitePointB = tj5(0.34567f, 0.35850f)

    val whitePointC = tj5(0.32168f, 0.33767f)

    val whitePointD = tj5(0.31271f, 0.32902f)

    val d50Xyz = floatArrayOf(0.964212f, 1.0f, 0.825188f)

    fun createBitmap2(
        i: Int,
        i2: Int,
        config: Int = 0,
        hasAlpha: Boolean = true,
        colorSpace: z34 = q70.d
    ): d02 {
        // bitmapConfig is used only on the pre-26 path. On API 26 and up the raw config Int and
        // colorSpace go to ec.c, and the older path ignores colorSpace.
        val bitmapConfig = q32.c(config)
        return f8(
            if (Build.VERSION.SDK_INT >= 26) {
                ec.c(
                    i,
                    i2,
                    config,
                    hasAlpha,
                    colorSpace
                )
            } else {
                // The older path passes a null DisplayMetrics and sets hasAlpha on the new bitmap
                // afterwards; either bitmap is then wrapped by f8.
                Bitmap.createBitmap(
                    null as DisplayMetrics?,
                    i,
                    i2,
                    bitmapConfig
                ).apply { setHasAlpha(hasAlpha) }
            }
        )
    }

    // Emits an empty layout node for the modifier through the given composer.
    fun ComposeBox(modifier: hy2, composer: xa0, changed: Int) {
        composer.f(-72882467)
        val measurePolicy = xm4.a_5
        composer.f(-1323940314)
        val density = composer.O(vb0.e_3) as br0
        val layoutDirection = composer.O(vb0.k_3) as kd2
        val viewConfiguration = composer.O(vb0.o_2) as zf5
        val nodeFactory = ra0.a.b_3
        val skippableUpdate = sd2.b(modifier)
        // Worked example: changed = 0 gives ((0x180 shl 9) and 0x1c00) or 6 = 6.
        val flags = (changed shl 3 and 0x70 or 0x180) shl 9 and 0x1c00 or 6
        // If J() is not an ie, uw3.G() runs and a NullPointerException is thrown before any later
        // composer call.
        if (composer.J() !is ie) {
            uw3.G()
            throw NullPointerException()
        }
        composer.z()
        // p() chooses between m(nodeFactory) and t(). Either way, H() follows, and the measure
        // policy, density, layout direction and view configuration are each passed with their
        // ra0.a key.
        if (composer.p()) {
            composer.m(nodeFactory)
        } else {
            composer.t()
        }
        composer.H()
        be0.a(composer, measurePolicy, ra0.a.e_3)
        be0.a(composer, density, ra0.a.d_3)
        be0.a(composer, layoutDirection, ra0.a.f)
        val updater = f02.a(composer, viewConfiguration, ra0.a.g, composer)
        (skippableUpdate as ea0).L(updater, composer, flags shr 3 and 0x70)
        composer.f(2058660585)
        composer.f(1142320198)
        if ((flags shr 9 and 0xe and 0xb) == 2 && composer.A()) {
            composer.e()
        }
        composer.E()
        composer.E()
        composer.G()
        composer.E()
        composer.E()
    }

    fun applyMargins(builder: jw0, cornerRadii: DrawableSpec.CornerRadii?): jw0 {
        // A null cornerRadii leaves the builder untouched. Otherwise each radius is truncated by
        // toInt into h, i, j and k of builder.a (3.9 becomes 3). The same builder is returned for
        // chaining.
        cornerRadii?.apply {
            builder.a.apply {
                h = topStart.toInt()
                i = topEnd.toInt()
                j = bottomStart.toInt()
                k = bottomEnd.toInt()
            }
        }
        return builder
    }

    fun applyLabelStyle(builder: jw0, cornerSpec: DrawableSpec.CornerSpec?): jw0 {
        // A null cornerSpec changes nothing. Otherwise o0 is set, and p0 comes from ef0.b with the
        // app context and size.
        cornerSpec?.apply {
            builder.a.apply {
                o0 = true
                p0 = ef0.b(AppCoreInitializer.appContext(), size)
                // r0 is written only for a positive radius, so zero or a negative value keeps the
                // earlier r0.
                radius.c.let { radius ->
                    if (radius > 0) r0 = radius.toInt()
                }
            }
        }
        return builder
    }

    fun createMarkerIcon(icon: MarkerIcon, context: Context): rx {
        return when (icon) {
            is DrawableMarkerIcon -> {
                // IconSize.Original keeps the drawable's intrinsic size. Any other size scales its
                // width and height by icon.scale, and scaleBitmap floors each side at 1 pixel.
                val image =
                    if (icon.size == IconSize.Original) drawableToBitmap(icon.drawable)
                    else scaleBitmap(
                        drawableToBitmap(icon.drawable),
                        icon.size.width,
                        icon.size.height,
                        icon.scale
                    )
                uf.g(image)
            }

            is TextMarkerIcon -> {
                val iconFactory = gu(context)
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.amu_text_bubble, null) as ViewGroup
                val rotationLayout = inflate.getChildAt(0) as RotationLayout
                val textView = rotationLayout.findViewById<TextView>(R.id.amu_text)
                iconFactory.c = -1
                inflate.background = iconFactory
                // The background's padding is read into a Rect and copied onto the inflated root
                // view.
                val padding = Rect()
                iconFactory.getPadding(padding)
                inflate.setPadding(
                    padding.left,
                    padding.top,
                    padding.right,
                    padding.bottom
                )
                textView?.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark)
                throw NullPointerException()
            }

            else -> {
                // Any other icon type goes through uf.d after xr3.i checks it with the given
                // message. A RemoteException from h() is rethrown as the unchecked
                // RuntimeRemoteException.
                val d = uf.d
                xr3.i(
                    d,
                    "IBitmapDescriptorFactory is not initialized"
                )
                try {
                    rx(
                        d.h(),
                        1
                    )
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }

    fun getNodeBounds(coordinates: jd2): az3 {
        // The cast requires se2 coordinates; any other jd2 throws ClassCastException.
        coordinates as se2
        val parent = coordinates.D()

        val c = coordinates.c_3

        // Without a parent, the box starts at 0,0. Its width is the high 32 bits of c_3, so c_3 =
        // 200L shl 32 gives 200, and its height comes from c42.b. With a parent, the parent's i0
        // computes the box.
        return if (parent == null) {
            az3(
                0f,
                0f,
                (c shr 32).toInt().toFloat(),
                c42.b(c).toFloat()
            )
        } else {
            parent as se2
            parent.i0(
                coordinates,
                true
            )
        }
    }

    fun joinElements(list: List<*>): String {
        return list.joinToString(",") {
            it.toString()
        }
    }

    /**
     * Walks D() up to the topmost parent. If that node is an se2, it then follows g_2 to the last
     * link; a top node that is not an se2 is returned as is.
     */
    fun getRootNode(coordinates: jd2): jd2 {
        var root = coordinates
        var parent = coordinates.D()
        while (parent != null) {
            root = parent
            parent = parent.D()
        }
        var node = root as? se2 ?: return root
        var next = node.g_2
        while (next != null) {
            node = next
            next = next.g_2
        }
        return node
    }

    fun getLayoutBounds(coordinates: jd2): az3 {
        return p3.a(getRootNode(coordinates), coordinates, false, 2, null)
    }

    fun checkArgument(a: Boolean, s: String) {
        if (!a) {
            throw IllegalArgumentException(s)
        }
    }

    fun checkNotNull(obj: Any?): Any {
        if (obj == null) {
            throw NullPointerException("Argument must not be null")
        }
        return obj
    }

    fun isWhole(n: Double): Boolean {
        // 4.0 gives true and 2.5 gives false; NaN and the infinities give NaN from %, so they give
        // false.
        return n % 1 == 0.0
    }

    fun lerp(a: Float, b: Float, t: Float): Float {
        // Example: a = 0, b = 8, t = 0.25 gives 2. t is not clamped, so t = 2 gives 16.
        return t * b + (1 - t) * a
    }

    fun addExact(x: Long, y: Long): Long {
        // Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, both xors are negative, and the
        // call throws.
        val r = x + y
        // Overflow iff both arguments have the opposite sign of the result
        if (x xor r and (y xor r) < 0) {
            throw ArithmeticException()
        }
        return r
    }

    fun multiplyExact(x: Long, y: Long): Long {
        // The leading zero bits tell whether the product can overflow.
        val leadingZeros = x.countLeadingZeroBits() + x.inv().countLeadingZeroBits() +
            y.countLeadingZeroBits() + y.inv().countLeadingZeroBits()
        // A sum above 65 means the product fits. Example: x = 3 and y = 5 give 62 + 61 = 123, so
        // 15 is returned directly.
        if (leadingZeros > 65) {
            return x * y
        }
        // At 64 or 65 the product is checked by division. The case x < 0 with y = Long.MIN_VALUE
        // is refused: -1 times MIN_VALUE wraps to MIN_VALUE, and MIN_VALUE / -1 wraps the same
        // way, so the check would wrongly pass.
        if (leadingZeros >= 64 && (x >= 0 || y != Long.MIN_VALUE)) {
            val r = x * y
            if (x == 0L || r / x == y) {
                return r
            }
        }
        throw ArithmeticException()
    }


    fun replacePlaceholders(body: String, vararg args: String): String = body.replacePlaceholders(*args)

    fun putIfNotNull(target: ay1, key: String, any: Any?) {
        // Null values are skipped; any other value is passed to target.a.j.f under key as its
        // toString().
        if (any != null) {
            target.a.j.f(
                key,
                any.toString()
            )
        }
    }

    fun getSizeOf(coordinates: jd2): Long {
        return coordinates.j0(x73.c)
    }

    fun scaleBitmap(bitmap: Bitmap, w: Int, h: Int, d: Float): Bitmap {
        return Bitmap.createScaledBitmap(
            bitmap,
            max(1, (w * d).toInt()),
            max(1, (h * d).toInt()),
            false
        )
    }

    // Starts the block inside the timeout coroutine; returns its result or COROUTINE_SUSPENDED.
    fun runTimeoutScoped(
        timeout: n25,
        block: (Any?, Any?) -> Any?
    ): Any? {
        // The handle from rw3.n(...).i is handed to e0 before the block runs.
        val handle = rw3.n(timeout.c.d()).i(timeout.d, timeout, timeout.b_3)
        timeout.e0(wt0(handle))
        // Both block arguments are the timeout itself, and a throw is captured as a c90 instead of
        // propagating here.
        var result: Any? = try {
            block(timeout, timeout)
        } catch (e: Throwable) {
            c90(e)
        }
        if (result === rh0.COROUTINE_SUSPENDED) {
            return rh0.COROUTINE_SUSPENDED
        }
        // A result that did not suspend goes to C0; if C0 returns v62.b, the call also reports
        // suspension.
        val state = timeout.C0(result)
        if (state === v62.b) {
            return rh0.COROUTINE_SUSPENDED
        }
        if (state is c90) {
            val cause = state.a
            // A c90 state is rethrown unless its cause is a TimeoutCancellationException whose a
            // is this same timeout. In that case a c90 result rethrows its own exception, and any
            // other result is returned unchanged.
            if (!(cause is TimeoutCancellationException && cause.a === timeout)) {
                throw cause
            }
            if (result is c90) {
                throw result.a
            }
        } else {
            // Any state that is not a c90 is unwrapped through v62.a and returned.
            result = v62.a(state)
        }
        return result
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Drawables with no intrinsic size report -1, so each side is kept at least 1 pixel.
        val width: Int = max(1, drawable.intrinsicWidth)
        val height: Int = max(1, drawable.intrinsicHeight)
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }


    fun formatDecimal(value: Double, decimalPlaces: Int): String {
        // NaN and the infinities skip BigDecimal, which throws on them. Their toString form has no
        // dot, so it is returned whole.
        val text = if (value.isFinite()) BigDecimal.valueOf(value).toPlainString() else value.toString()
        val decimalParts = text.split(".")
        // Extra digits are cut, not rounded: 3.14159 with 2 gives 3.14. 1.0 with 2 stays "1.0",
        // because toPlainString gives one fractional digit.
        return when {
            decimalParts.size == 1 -> text
            decimalParts[1].length <= decimalPlaces -> text
            else -> decimalParts[0] + "." + decimalParts[1].substring(0, decimalPlaces)
        }
    }

}
