/*
 * Packs an integer selector and two untyped arguments into one no-argument function object, so
 * many small callbacks can share one class. invoke switches on kind, casts first and second to the
 * types that branch expects, and runs that branch. Most branches end in Unit, while some return a
 * computed value. The two secondary constructors fix kind at 9 and 11. Case 23 schedules a further
 * SwitchTask with kind 24, which reaches the else branch, so those two cases work as a pair. A
 * kind that does not fit its arguments fails with a ClassCastException only when invoke runs.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.ui.ActivityRunnable
import app.ui.AppUiState
import app.ui.DownloadDialogState
import app.ui.SelectPageAction
import com.sytafen.bdsp.MainActivity
import com.google.android.gms.internal.measurement.b4_2
import com.startapp.sdk.internal.hb_2
import com.startapp.sdk.internal.y6_2
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

/**
 * kind selects the branch in invoke, and any value outside 0 to 23 runs the else branch. first and
 * second carry no static type, so each branch must get exactly the pair it casts to.
 */
class SwitchTask(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    /**
     * Branches that do not return early fall through to the shared return Unit at the end.
     */
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                var pair0: x2.v_2 = this.first as x2.v_2
                var pair1: MutableState<Any?> = this.second as MutableState<Any?>
                // pair1 is written only when s2.m0_2.b returns false for the two b values or the c
                // values differ, so an equal value causes no state write.
                if (!s2.m0_2.b(pair0.b, (pair1.value as x2.v_2).b) || pair0.c != (pair1.value as x2.v_2).c) {
                    pair1.value = pair0
                }
            }

            1 -> return y6_2.a(this.first as hb_2, this.second as y6_2)
            2 -> {
                (this.first as d.d_2).c = this.second as () -> Unit
            }

            // The function runs at once and its result lands in the shared ObjectRef, where the
            // caller reads it after invoke returns.
            3 -> {
                (this.first as Ref.ObjectRef<Any?>).element = (this.second as () -> Any?).invoke()
            }

            4 -> {
                // The function's result goes to X on first, then through ga.b_2.J, and the Long is
                // wrapped in e3.j_2 as the return value.
                var size: Long = ga.b_2.J((this.first as i0.e_2).X((this.second as () -> Any?).invoke() as f2.u_2))
                return e3.j_2(size)
            }

            5 -> {
                val pair0: e0.d_2 = this.first as e0.d_2
                val pair1: e0.g_2 = this.second as e0.g_2
                pair0.d.invoke(pair1)
            }

            6 -> {
                val pair0 = this.first as Context
                val pair1 = this.second as TextClassification

                // A null text gives request code 0, and texts with equal hash codes share a
                // request code.
                val requestCode = pair1.text?.hashCode() ?: 0
                val intent = pair1.intent
                val pending0 = PendingIntent.getActivity(pair0, requestCode, intent, 201326592)
                // From UPSIDE_DOWN_CAKE on, send carries an options bundle built via b7.b0_2.g,
                // and a CanceledException is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        pending0.send(b7.b0_2.g(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e(
                            "TextClassification",
                            "error sending pendingIntent: $pending0 error: $e"
                        )
                    }
                } else {
                    // Below that version send is called bare, and a CanceledException propagates
                    // out of invoke.
                    pending0.send()
                }
            }

            7 -> {
                val pair0 = this.first as g1.e_2
                val pair1 = this.second

                val storage0: Composer = pair0.a

                val snapshot0: t0.z1_2 = storage0.c
                // c is called on snapshot1 in the finally block, so it runs even when the scan
                // throws. A second snapshot is taken later for mf.b_2.v.
                val snapshot1: t0.y1_2 = snapshot0.d()
                var start: g1.j_2? = null
                try {
                    // Find the first group node or group slot that holds the target value
                    var i = 0
                    // snapshot0.b bounds the group index, and groups are visited in increasing
                    // order.
                    search@ while (i < snapshot0.b) {
                        if (snapshot1.l(i)) {
                            val node = snapshot1.n(i)
                            // The comparison uses identity (===), so an equal but distinct object
                            // does not match. A t0.t1_2 also matches when its a is pair1.
                            if (node === pair1 || (node as? t0.t1_2)?.a === pair1) {
                                // A match on the group node records null as the slot, which
                                // separates it from a match at slot j.
                                start = g1.j_2(i, null)
                                break
                            }
                        }
                        val anchors = snapshot1.b
                        val slotsStart = t0.b2_2.c(i, anchors)
                        val next = i + 1
                        // Slot count is anchors[next * 5 + 4] minus slotsStart, or snapshot1.e
                        // minus slotsStart when next is not below snapshot1.c. For example, 13 and
                        // 10 give three slots, so j runs from 0 to 2.
                        val slotCount = (if (next < snapshot1.c) anchors[next * 5 + 4] else snapshot1.e) - slotsStart
                        for (j in 0 until slotCount) {
                            val slot = snapshot1.h(i, j)
                            if (slot === pair1 || (slot as? t0.t1_2)?.a === pair1) {
                                start = g1.j_2(i, j)
                                // break@search leaves both loops, so only the first match in scan
                                // order is kept.
                                break@search
                            }
                        }
                        i = next
                    }
                } finally {
                    snapshot1.c()
                }
                val found = start
                // With no match the result wraps an empty list. Otherwise mf.b_2.v runs from the
                // found group and slot, and its output is combined with storage0.E() by dd.n_2.W.
                val list0 = if (found != null) {
                    val snapshot2 = snapshot0.d()
                    val list1 = try {
                        mf.b_2.v(snapshot2, found.a, found.b)
                    } finally {
                        snapshot2.c()
                    }

                    dd.n_2.W(storage0.E(), list1)
                } else {
                    emptyList()
                }
                return g1.a_2(list0)
            }

            8 -> {
                val pair0 = this.first as m0.y0_2
                val pair1 = this.second as MutableState<*>
                // magnifierSize is a packed Long. Its high 32 bits are read below as an Int width.
                val magnifierSize: Long = (pair1.value as e3.l_2).a
                val dragPosition: n1.b_2? = pair0.i()
                // Two packed NaN floats stand for "no position"
                var center: Long = 9205357640488583168L
                // A missing drag position, empty text, null handle or absent layout leaves center
                // at its default value.
                if (dragPosition != null) {
                    val localPosition: Long = dragPosition.a
                    val text: s2.g_2? = pair0.m()
                    if (text != null && text.b.length != 0) {
                        // The handle's ordinal is mapped through the switch table, and a null
                        // handle gives -1, which skips the work. Mapped values 1 and 2 take the
                        // high 32 bits of pair0.n().b, 3 takes the low 32 bits, and any other
                        // value throws ae.v_2.
                        val handle = pair0.q.value as b0.x0_2?
                        val mapped: Int = if (handle == null) -1 else m0.a1_2.`$SwitchMap$b0$x0_2`[handle.ordinal]
                        if (mapped != -1) {
                            val rawOffset: Int = if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) throw ae.v_2()
                                (pair0.n().b and 4294967295L).toInt()
                            } else {
                                (pair0.n().b shr 32).toInt()
                            }
                            val fieldState = pair0.d
                            if (fieldState != null) {
                                val layoutProxy = fieldState.d()
                                if (layoutProxy != null) {
                                    val fieldState2 = pair0.d
                                    if (fieldState2 != null) {
                                        val layoutText = fieldState2.a.a
                                        if (layoutText != null) {
                                            // The raw offset goes through pair0.b.b and then
                                            // b4_2.m with bounds 0 and the layout text length
                                            // before picking a line.
                                            val offset = b4_2.m(pair0.b.b(rawOffset), 0, layoutText.b.length)
                                            // x is the float held in the high 32 bits of the Long
                                            // returned by layoutProxy.d for the drag position.
                                            val x = Float.fromBits((layoutProxy.d(localPosition) shr 32).toInt())
                                            val layoutResult = layoutProxy.a
                                            val paragraph = layoutResult.b
                                            val line = paragraph.d(offset)
                                            val lineStart = layoutResult.d(line)
                                            val lineEnd = layoutResult.e(line)
                                            // The bounds are ordered with min and max, so they
                                            // hold whichever of lineStart and lineEnd is larger.
                                            // For example, 80 and 20 give bounds 20 to 80.
                                            val clampedX = b4_2.l(x, Math.min(lineStart, lineEnd), Math.max(lineStart, lineEnd))
                                            // center is set when e3.l_2.a is true for
                                            // magnifierSize and 0L, or when x is within half the
                                            // width of clampedX. With width 100 a gap up to 50
                                            // passes, while x 130 against clampedX 75 (gap 55)
                                            // keeps the default.
                                            if (e3.l_2.a(magnifierSize, 0L) ||
                                                !(Math.abs(x - clampedX) > ((magnifierSize shr 32).toInt() / 2).toFloat())
                                            ) {
                                                val top = paragraph.f(line)
                                                // centerY is the midpoint of paragraph.f(line) and
                                                // paragraph.b(line), so 40 and 60 give 50.
                                                val centerY = (paragraph.b(line) - top) / 2 + top
                                                // clampedX's raw float bits go in the high half and
                                                // centerY's in the low half, the same layout x was
                                                // read from above.
                                                center = (clampedX.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 4294967295L)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return n1.b_2(center)
            }

            9 -> {
                var pair0: CoroutineScope = this.first as CoroutineScope
                var pair1: id.i_2 = this.second as id.i_2
                // pair1 is cast to a two-argument function and wrapped in b0.t1_2, then handed
                // with the scope to ae.g0_2.x, with 1 as the last argument.
                ae.g0_2.x(pair0, null, b0.t1_2(pair1 as Function2<Any?, Any?, Any?>, null), 1)
            }

            10 -> {
                val pair0: MainActivity = (this).first as MainActivity
                var pair1: DownloadDialogState = (this).second as DownloadDialogState
                val filePath = pair1.finalFile
                // From N on, the file is shared through FileProvider with an authority from
                // j3.a_2.t on the package name and ".provider". Older versions use a plain file
                // Uri.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val authority = j3.a_2.t(pair0.packageName, ".provider")
                    try {
                        val uri = FileProvider.getUriForFile(pair0, authority, filePath)
                        uri
                    } catch (exception: IllegalArgumentException) {
                        pair0.runOnUiThread(
                            ActivityRunnable(
                                pair0,
                                "Error: FileProvider is not configured correctly in your app's manifest.",
                                1
                            )
                        )
                        return Unit
                    }
                } else {
                    Uri.fromFile(filePath)
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.setDataAndType(uri, "video/*")
                // These flags let the started activity run from this context and read the content
                // Uri.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val packageManager = pair0.packageManager
                val resolveInfos = packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // Only the first matching activity is targeted explicitly. If none match, or
                // starting it throws, openVideo gets the same Uri.
                if (resolveInfos.isNotEmpty()) {
                    val resolveInfo = resolveInfos[0]
                    intent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name
                    )
                    try {
                        pair0.startActivity(intent)
                    } catch (e: Exception) {
                        pair0.runOnUiThread(
                            ActivityRunnable(
                                pair0,
                                "Failed to open video with default app. Trying other options...",
                                1
                            )
                        )
                        pair0.openVideo(uri)
                    }
                } else {
                    pair0.openVideo(uri)
                }
            }

            11 -> {
                // Through the second secondary constructor, second is the flag state and first is
                // the text state. Both are reset: the flag to false and the text to an empty
                // string.
                var pair0: MutableState<Any?> = (this).second as MutableState<Any?>
                var pair1: MutableState<Any?> = (this).first as MutableState<Any?>
                pair0.value = false
                pair1.value = ""
            }

            12 -> {
                val pair0: MainActivity = this.first as MainActivity
                val pair1: AppUiState = this.second as AppUiState
                pair0.handleBackPress(pair1)
            }

            // Unlike case 12, the AppUiState is read from the state at invoke time, so the current
            // value is used.
            13 -> {
                val pair0: MainActivity = this.first as MainActivity
                val pair1: MutableState<*> = this.second as MutableState<*>
                pair0.handleBackPress(pair1.value as AppUiState)
            }

            14 -> {
                (this.first as ce.i_2<Any?>).k(this.second)
            }

            15 -> {
                var pair0: q.n_2 = (this).first as q.n_2
                var pair1: h2.j0_2 = this.second as h2.j0_2
                pair0.u = pair0.p.a(pair1.a.b.G(), pair1.layoutDirection, pair1)
            }

            16 -> {
                var pair0: Ref.ObjectRef<Any?> = (this).first as Ref.ObjectRef<Any?>
                var pair1: q.g0_2 = this.second as q.g0_2
                pair0.element = h2.k_2.h(pair1, f2.a1_2.a)
            }

            // first is only cast, so a wrong type throws ClassCastException before pair1 is read.
            17 -> {
                (this).first as o.w_2
                var pair1: q.y0_2 = this.second as q.y0_2
                h2.k_2.t(pair1).z
                pair1.q.g()
                var arrowWidth: Int = pair1.r.g()
                // The result is a third of r.g() passed to dd.m_2.I, so 30 gives 10.0f.
                return dd.m_2.I(0.33333334f * arrowWidth)
            }

            18 -> {
                var descriptor: me.d_2 = (this).first as me.d_2
                var pair1: pe.b_2 = this.second as pe.b_2
                var mutableMap: LinkedHashMap<String, Int> = LinkedHashMap()
                // qe.f_2.e runs on the descriptor before any annotation is read, so a failure
                // there stops the map from being built.
                qe.f_2.e(descriptor, pair1)
                var count = descriptor.e()

                // Map every alternative name to its element index; a repeated name is an error
                for (i in 0 until count) {
                    var annotations: ArrayList<Any?> = ArrayList()
                    for (annotation in descriptor.g(i)) {
                        if (annotation is pe.d_2) {
                            annotations.add(annotation)
                        }
                    }

                    // Only an element with exactly one pe.d_2 annotation adds names. Elements with
                    // zero or several are skipped.
                    var annotations2: pe.d_2? =
                        (if (annotations.size == 1) annotations[0] else null) as pe.d_2?
                    if (annotations2 != null) {
                        val names: Array<String>? = annotations2.names
                        if (names != null) {
                            for (name: String in names) {
                                var kind =
                                    if (descriptor.kind == me.e_2.e) "enum value" else "property"
                                // The error names the current element and the element that already
                                // holds the name, found by passing the name and mutableMap to
                                // dd.w_2.M.
                                if (mutableMap.containsKey(name)) {
                                    throw ke.d_2(
                                        "The suggested name '$name' for $kind " + descriptor.f(
                                            i
                                        ) + " is already one of the names for $kind " + descriptor.f(
                                            (dd.w_2.M(name, mutableMap) as Number).toInt()
                                        ) + " in $descriptor"
                                    )
                                }
                                mutableMap[name] = i
                            }
                        }
                    }
                }

                // An empty result returns emptyMap instead of the LinkedHashMap. Otherwise entries
                // keep their insertion order, element index first.
                return if (mutableMap.isEmpty()) emptyMap<String, Int>() else mutableMap
            }

            19 -> {
                var pair0: sb.v_2 = this.first as sb.v_2
                var pair1: t0.n1_2 = this.second as t0.n1_2
                // pair1 runs only when get on pair0.b returns 0.
                if ((pair0.b as b1.a_2).get() == 0) {
                    pair1.invoke()
                }
            }

            20 -> {
                var pair0: l.k0_2<*> = this.first as l.k0_2<*>
                var pair1: t0.w_2 = this.second as t0.w_2
                var elements = pair0.b
                var longValues: LongArray = pair0.a
                // Each Long covers eight slots, as the element index groupIndex shl 3 plus slot
                // shows. With fewer than two Longs, lastIndex is negative and nothing is visited.
                var lastIndex: Int = longValues.size - 2
                if (lastIndex >= 0) {
                    var groupIndex = 0
                    while (true) {
                        var group: Long = longValues[groupIndex]
                        // Skip groups whose slots are all free
                        if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                            // Before lastIndex the difference is negative, its inverse has a clear
                            // top bit, and the count is 8. At lastIndex the difference is 0, its
                            // inverse is -1, the shift gives 1, and only 7 slots are scanned
                            // before the loop stops.
                            var slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                            var slot = 0
                            while (slot < slotCount) {
                                // A slot whose low byte is below 128 passes its element to
                                // pair1.A. Shifting the group right by 8 brings the next slot's
                                // byte down.
                                if ((group and 255L) < 128L) {
                                    pair1.A(elements[(groupIndex shl 3) + slot])
                                }
                                group = group shr 8
                                slot++
                            }
                            if (slotCount != 8) break
                        }
                        if (groupIndex == lastIndex) {
                            break
                        }
                        groupIndex++
                    }
                }
            }

            21 -> {
                var pair0: e1.g_2 = this.first as e1.g_2
                var pair1: e1.e_2 = this.second as e1.e_2
                return y.m0_2(pair0, emptyMap(), pair1)
            }

            22 -> {
                var pair0: ze.p_2 = this.first as ze.p_2
                var pair1: ze.x_2 = this.second as ze.x_2
                // An IOException from the listener goes to cf.f_2.a.j with level 4, then pair1.c
                // is called with PROTOCOL_ERROR. A second IOException from that call is swallowed,
                // so the task ends without throwing.
                try {
                    pair0.a.b(pair1)
                } catch (e: IOException) {
                    cf.f_2.a.j(4, "Http2Connection.Listener failure for " + pair0.c, e)
                    try {
                        pair1.c(ze.b_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }

            23 -> {
                var pair0: SelectPageAction = this.first as SelectPageAction
                var pair1: ze.b0_2 = this.second as ze.b0_2
                var newSettings: Ref.ObjectRef<Any?> = Ref.ObjectRef()
                var connection: ze.p_2 = pair0.target as ze.p_2
                var delta = 0L
                var streams: Array<ze.x_2>? = null
                // connection.w is locked before connection. The write through connection.w.a runs
                // after the inner lock is released but still under the outer one, and the stream
                // updates run after both are released.
                synchronized(connection.w) {
                    synchronized(connection) {
                        // Combine the previous and the received settings
                        var previous: ze.b0_2 = connection.r
                        var merged: ze.b0_2 = ze.b0_2()
                        // previous is applied first and pair1 second, so pair1 is applied last.
                        merged.b(previous)
                        merged.b(pair1)
                        newSettings.element = merged
                        // delta is the change in merged.a() from previous. For example, 65535 to
                        // 131072 gives 65537, which is added to each copied stream's e below.
                        delta = merged.a().toLong() - previous.a()
                        // Streams are copied only when delta is nonzero and the map is not empty,
                        // so the loop below runs outside the connection lock on a fixed array.
                        if (delta != 0L && !connection.b.isEmpty()) {
                            streams = connection.b.values.toTypedArray()
                        }
                        connection.r = newSettings.element as ze.b0_2
                        var str: String = connection.c + " onSettings"
                        // The kind-24 task handed to ve.c_2.c reaches the else branch, which calls
                        // pair0.a.a with the connection and the merged settings.
                        ve.c_2.c(connection.j, str, SwitchTask(24, connection, newSettings))
                    }
                    try {
                        // An IOException from the write is passed to connection.a with
                        // PROTOCOL_ERROR as both codes.
                        connection.w.a(newSettings.element as ze.b0_2)
                    } catch (e: IOException) {
                        var errorCode: ze.b_2 = ze.b_2.PROTOCOL_ERROR
                        connection.a(errorCode, errorCode, e)
                    }
                }
                val notifyStreams = streams
                if (notifyStreams != null) {
                    for (stream: ze.x_2 in notifyStreams) {
                        synchronized(stream) {
                            stream.e += delta
                            // Waiting threads are woken only when delta is positive. A negative
                            // delta just lowers e, and zero never reaches this loop.
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
            }

            else -> {
                // This branch runs for kind 24 from case 23 and for any other unlisted kind.
                // second must then be an ObjectRef holding a ze.b0_2.
                var pair0: ze.p_2 = this.first as ze.p_2
                var pair1: Ref.ObjectRef<*> = this.second as Ref.ObjectRef<*>
                pair0.a.a(pair0, pair1.element as ze.b0_2)
            }
        }
        return Unit
    }

    /**
     * The cast to id.i_2 happens here, so a block of the wrong type fails when the task is
     * constructed rather than when it is invoked.
     */
    constructor(scope: CoroutineScope, block: Function2<*, *, *>) : this(9, scope, block as id.i_2)

    /**
     * The arguments are swapped: textState becomes first and flagState becomes second, which
     * matches the reads in case 11.
     */
    constructor(flagState: MutableState<*>, textState: MutableState<*>) : this(11, textState, flagState)
}
