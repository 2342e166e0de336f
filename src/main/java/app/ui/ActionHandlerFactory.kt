/*
 * Dispatches on the integer kind fixed at construction, so one class serves as many
 * single-argument functions: AppUiState updaters, converters that pack two 32-bit floats or ints
 * into one Long and unpack them, and callbacks that run an action and return Unit. Each call casts
 * value to the type its kind expects, so a value of the wrong type throws ClassCastException.
 */
package app.ui

import android.content.Context

class ActionHandlerFactory(private val kind: Int) : Function1<Any?, Any?> {

    /**
     * Builds the kind 0 handler; the viewModel argument is not kept.
     */
    constructor(viewModel: MainViewModel) : this(0)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val current = value as AppUiState
                // isUpdateAvailable is set before resetState runs, and searchQuery and
                // playerNotice are blanked after it, so whatever resetState returns for those two
                // fields is replaced.
                MainViewModel.resetState(current.copy(isUpdateAvailable = true))
                    .copy(searchQuery = "", playerNotice = "")
            }
            1 -> {
                val current = value as AppUiState
                current.copy(isMenuExpanded = false)
            }
            2 -> {
                val current = value as AppUiState
                current.copy(
                    selectedSourceIndex = 0,
                    selectedSource = null,
                    isSourceLoading = false,
                    isSourcePickerVisible = true
                )
            }
            3 -> {
                val current = value as AppUiState
                current.copy(videoInfo = null, isFullscreen = false)
            }
            4 -> {
                val current = value as AppUiState
                // Flips the current flag, so two calls in a row give back the starting value.
                current.copy(isFullscreen = !current.isFullscreen)
            }
            5 -> Unit
            6 -> {
                (value as Function0<*>).invoke()
                Unit
            }
            7 -> o.l_2(value as Float)
            8 -> o.l_2((value as Int).toFloat())
            // toInt truncates toward zero, so 2.9f becomes 2 and -2.9f becomes -2.
            9 -> (value as o.l_2).a.toInt()
            10 -> o.l_2((value as e3.f_2).a)
            11 -> e3.f_2((value as o.l_2).a)
            12 -> {
                // The long holds two floats: high 32 bits and low 32 bits
                val packed = (value as e3.g_2).a
                o.m_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((0xffffffffL and packed).toInt()))
            }
            13 -> {
                val vector = value as o.m_2
                // The mask keeps a negative low float's sign-extended bits out of the high half;
                // the high half needs no mask because shl 32 pushes its sign bits out.
                val packed = (vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL)
                e3.g_2(packed)
            }
            14 -> {
                val packed = (value as n1.e_2).a
                o.m_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((0xffffffffL and packed).toInt()))
            }
            15 -> {
                val vector = value as o.m_2
                val packed = (vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL)
                n1.e_2(packed)
            }
            16 -> {
                val packed = (value as n1.b_2).a
                o.m_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((0xffffffffL and packed).toInt()))
            }
            17 -> {
                val vector = value as o.m_2
                val packed = (vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL)
                n1.b_2(packed)
            }
            18 -> {
                // The long holds two ints: high 32 bits and low 32 bits
                val packed = (value as e3.j_2).a
                // Both halves are read back as signed ints, so a low half of all ones gives -1,
                // not 4294967295.
                o.m_2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
            }
            19 -> {
                val vector = value as o.m_2
                // Each coordinate is rounded to the nearest int first; for 1.4 and -1.0 the parts
                // are 1 and -1, and the mask stops -1 from filling the high 32 bits.
                val packed = (Math.round(vector.a).toLong() shl 32) or (0xffffffffL and Math.round(vector.b).toLong())
                e3.j_2(packed)
            }
            20 -> {
                val packed = (value as e3.l_2).a
                o.m_2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
            }
            21 -> {
                val vector = value as o.m_2
                val roundedWidth = Math.round(vector.a)
                // Negative sizes are clamped to zero after rounding: 3.6 and -2.4 round to 4 and
                // -2, giving width 4, height 0 and a packed value of 4 shl 32.
                val width = if (roundedWidth < 0) 0 else roundedWidth
                val roundedHeight = Math.round(vector.b)
                val height = if (roundedHeight >= 0) roundedHeight else 0
                e3.l_2((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
            }
            22 -> {
                val rect = value as n1.c_2
                o.o_2(rect.a, rect.b, rect.c, rect.d)
            }
            23 -> {
                val vector = value as o.o_2
                n1.c_2(vector.a, vector.b, vector.c, vector.d)
            }
            24 -> (value as o.l_2).a
            25 -> {
                (value as h2.j0_2).a()
                Unit
            }
            26 -> Unit
            27 -> {
                val scope = value as t0.h1_2
                val node = scope as b1.p_2
                val context = t0.h_2.v(node, i2.n0.b) as Context
                val density = t0.h_2.v(node, i2.l1_2.h) as e3.c_2
                val config = t0.h_2.v(node, q.f1_2.a) as q.e1_2?
                if (config == null) null else q.i_2(context, density, config.a, config.b)
            }
            28 -> {
                val receiver = value as p2.w_2
                receiver.a(p2.s_2.c, p2.g_2.c)
                Unit
            }
            else -> q.p1_2(value as Int)
        }
    }
}
