/*
 * Implements one three-argument function type, and the integer kind fixed at construction picks
 * its behavior, so a single class backs several UI lambdas. Kind 0 wraps a modifier with a draw
 * block that is remembered in the composer and rebuilt only for a new color. Kinds 1 through 10
 * emit content when their changed flags allow it, and otherwise call R. Kind 11 and every other
 * value act as measure functions that pad the measured child and remove the padding from the
 * reported size. Each branch casts its untyped arguments to the types it needs, so callers must
 * pass them in the order that branch expects.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import q0.t2_2

// Several capture-free Compose lambdas sharing one class; `kind` selects which one runs.
class ComposeLambdas(val kind: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * Returns the wrapped modifier for kind 0, a layout result for kind 11 and the fallback, and
     * Unit for the rest. A wrong argument type fails at the first cast with ClassCastException,
     * before the composer is touched.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = p1 as h1.q_2
                val composer = p2 as Composer
                // W at the start and p(false) before the return bracket the remembered-value work,
                // so keep both on the single path through this branch.
                composer.W(-2126899193)
                val color = (composer.j(m0.g1_2.a) as m0.f1_2).a
                val colorChanged = composer.e(color)
                var drawBlock = composer.L()
                // Rebuild the draw block only when the color changed or nothing is remembered yet
                if (colorChanged || drawBlock === t0.m_2.a) {
                    // Storing the new block with g0 lets a later call with the same color take it
                    // back from L instead of building another.
                    drawBlock = ColorLambdas(0, color)
                    composer.g0(drawBlock)
                }
                @Suppress("UNCHECKED_CAST")
                val drawOp = modifier.h(l1.f_2.d(Modifier, drawBlock as (Any?) -> Unit))
                composer.p(false)
                return drawOp
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                // The first argument is bit 0 of changed, and the second is true unless the bits
                // under 0x11 equal exactly 16. For changed = 16 it is false, and for changed = 17
                // it is true. When O returns false, R runs and nothing is emitted.
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    v.k_2.a(q.m_2.c(v.t0_2.f(Modifier, 14f), o1.r_2.d, a0.e_2.a), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Kind 3 makes the same call with another label, and both pass Color.White and
                    // the weight w2.k_2.e.
                    t2_2.b("Open In browser", null, Color.White, 0L, w2.k_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1573254, 0, 262074)
                } else {
                    composer.R()
                }
                return Unit
            }
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    t2_2.b("Pay", null, Color.White, 0L, w2.k_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573254, 0,
                        262074)
                } else {
                    composer.R()
                }
                return Unit
            }
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    val companion = Modifier
                    // The outer node gets 24 units of padding, and its measure policy is built
                    // from v.g_2.c and the horizontal alignment h1.c_2.m.
                    val modifier = v.b_2.i(companion, 24f)
                    val horizontalAlignment = h1.c_2.m
                    val measurePolicy = v.q_2.a(v.g_2.c, horizontalAlignment, composer, 48)
                    val keyHash = composer.T
                    // Folds the upper 32 bits of the key hash into the lower ones before narrowing
                    // to Int, so both halves affect the key that s receives below.
                    val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val materialized = h1.a_2.c(modifier, composer)
                    val nodeFactory = h2.f_2.b
                    // S chooses whether k(nodeFactory) or j0 runs. After that, the policy, local
                    // map, key hash and materialized modifier are written with the h2.f_2 setters,
                    // and p(true) closes the node after its children.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    t0.h_2.A(measurePolicy, h2.f_2.e, composer)
                    t0.h_2.A(localMap, h2.f_2.d, composer)
                    t0.h_2.s(composer, compositeKeyHash, h2.f_2.f)
                    t0.h_2.w(composer, h2.f_2.g)
                    t0.h_2.A(materialized, h2.f_2.c, composer)
                    // The children follow in this order: n1_2.a, a 16-unit spacing from v.b_2.d,
                    // and then two t2_2.b texts. The second text is tinted with the same color
                    // value that n1_2.a receives.
                    q0.n1_2.a(null, o1.y_2.d(4280391411L), 0f, 0L, 0, 0f, composer, 48)
                    v.b_2.d(v.t0_2.c(companion, 16f), composer)
                    t2_2.b("\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09af\u09bc\u09c7\u0995 \u09b8\u09c7\u0995\u09c7\u09a8\u09cd\u09a1 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8......",
                        null, 0L, 0L, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 6, 0, 261118)
                    val fontWeight = w2.k_2.e
                    t2_2.b("\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7", null, o1.y_2.d(4280391411L), 0L, fontWeight,
                        0L, d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 1573254, 0, 261050)
                    composer.p(true)
                } else {
                    composer.R()
                }
                return Unit
            }
            5 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    t2_2.b("OK", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            6 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    t2_2.b("Open Video", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            7 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    // Kinds 7 and 8 emit the same label with identical arguments.
                    t2_2.b("Dismiss", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            8 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    t2_2.b("Dismiss", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            9 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.O(changed and 1, (changed and 0x11) != 16)) {
                    t2_2.b("Cancel DL", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.R()
                }
                return Unit
            }
            10 -> {
                val scope = p1 as r.c_2
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 2 and 4 are both clear, f(scope) fills them in: 4 if it returns true,
                // 2 otherwise. The 0x13 mask is then tested against 18, so changed = 18 goes to R
                // while 20 emits.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.O(changed and 1, (changed and 0x13) != 18)) {
                    // scope.c is passed in the place where kind 1 passes o1.r_2.d.
                    v.k_2.a(q.m_2.c(v.t0_2.c(v.t0_2.b(v.b_2.k(Modifier, 0f, r.e_2.l, 1), 1f), r.e_2.k), scope.c,
                        o1.y_2.b), composer, 0)
                } else {
                    composer.R()
                }
                return Unit
            }
            11 -> {
                val measureScope = p1 as f2.r0_2
                val measurable = p2 as f2.o0
                val constraints = p3 as e3.a_2
                // Worked example: if b0 turns r0.b_2.a into 8, totalInset is 16. A child measured
                // 116 wide is then reported as 100 wide, and r0.a_2 receives the inset 8 and flag
                // 1 to place it.
                val inset = measureScope.b0(r0.b_2.a)
                val totalInset = inset * 2
                // Measure with the horizontal inset added, then report the width without it
                val placeable = measurable.v(e3.b_2.i(totalInset, constraints.a, 0))
                val height = placeable.b
                val width = placeable.a - totalInset
                val placement = r0.a_2(inset, 1, placeable)
                return measureScope.s(width, height, emptyMap(), placement)
            }
            else -> {
                // Every kind outside 0 to 11 lands here, including negative values. This branch
                // mirrors kind 11 on the vertical axis and passes flag 0 to r0.a_2. With an inset
                // of 8, a child 116 high is reported as 100 high, while its width passes through
                // unchanged.
                val measureScope = p1 as f2.r0_2
                val measurable = p2 as f2.o0
                val constraints = p3 as e3.a_2
                val inset = measureScope.b0(r0.b_2.b)
                val totalInset = inset * 2
                // Measure with the vertical inset added, then report the height without it
                val placeable = measurable.v(e3.b_2.i(0, constraints.a, totalInset))
                val height = placeable.b - totalInset
                val width = placeable.a
                val placement = r0.a_2(inset, 0, placeable)
                return measureScope.s(width, height, emptyMap(), placement)
            }
        }
    }
}
