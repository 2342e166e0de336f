/*
 * Holds one of many small roles, chosen by the integer kind, in two untyped slots, first and
 * second, that the matching constructor fills. Each method casts those slots to the types its role
 * expects, so calling it on an instance built for another kind typically throws
 * ClassCastException. The roles include a chain of stack-trace filters with a middle-trim
 * fallback, and an int position table with a span list that opens and closes gaps. Others collect
 * flows that forward or transform values, build the playback renderer array from a context and
 * part factory, check audio offload support with a cached variable-rate flag, and keep a lazily
 * copied map snapshot.
 */
package app.holder

import android.content.Context
import android.content.res.Resources
import android.media.AudioFormat
import android.media.AudioManager
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.d0_2
import androidx.recyclerview.widget.n1_2
import androidx.recyclerview.widget.p0_2
import androidx.recyclerview.widget.q1_2
import androidx.recyclerview.widget.r0_2
import com.sytafen.bdsp.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.k5_2
import com.google.android.gms.internal.ads.sz1
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.WeakHashMap
import app.abort.AbortSignal
import app.api.ApiFailure
import app.audio.AudioServices
import app.audio.SoundProcessor
import app.availability.PlayAvailability
import app.capability.CapabilitiesBuilder
import app.check.Checks
import app.codec.MediaPartFactory
import app.codec.StillImageRenderer
import app.collect.ResultCollector
import app.coroutine.FlowCollector
import app.coroutine.FlowProducer
import app.coroutine.ForwardCollector
import app.coroutine.SharedProducer
import app.coroutine.SourceFlow
import app.coroutine.SubscribedCollector
import app.crash.MiddleTrimFilter
import app.crypto.CryptoPatterns
import app.executor.TaskExecutor
import app.format.MimeEncodings
import app.format.PlaybackAttributes
import app.format.TrackFormat
import app.future.SettableResult
import app.http.CallSource
import app.metadata.TagRenderer
import app.motion.MotionRenderer
import app.network.RequestCaller
import app.operation.FailureState
import app.operation.OperationHandle
import app.operation.SuccessState
import app.precondition.Requires
import app.processing.ProcessorChain
import app.render.PlaybackRenderer
import app.render.RendererListener
import app.render.StateSnapshot
import app.saver.SaveScope
import app.saver.StateSaver
import app.sink.AudioCaps
import app.sink.AudioTrackProvider
import app.sink.CapabilitiesProvider
import app.sink.OffloadSupport
import app.sink.PlaybackSink
import app.sink.SoundRenderer
import app.status.OperationState
import app.text.SubtitleRenderer
import app.trace.StackTraceFilter
import app.ui.lambda.CancelSignal
import app.util.PlatformUtil
import app.video.VideoRenderer
import app.video.VideoRendererBuilder

class TaggedHolder : AdLoadedAction,
    OperationHandle,
    StackTraceFilter,
    OnCompleteListener<Any>,
    FlowProducer,
    SharedProducer,
    StateSaver
{
    // Role selector, fixed at construction. It picks branches in the multi-kind constructors and
    // in createInstance, collect, reset and toString; the single-purpose constructors set it
    // themselves (for example 26, 3, 10).
    @JvmField
    val kind: Int
    // Primary slot whose type depends on kind, for example a SparseIntArray for kind 5 or the byte
    // stream for kind 12; it is reassigned by ensureCapacity, reset and snapshot's callers.
    @JvmField
    var first: Any? = null
    // Secondary slot; depending on kind it holds a companion object, a cached value (snapshot,
    // getOffloadSupport) or a span list.
    @JvmField
    var second: Any? = null

    constructor(
        kind: Int,
        first: Any?,
        second: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Same two slots as the first constructor but with the parameters in swapped order; the flag
    // is not stored.
    constructor(
        kind: Int,
        second: Any?,
        first: Any?,
        flag: Boolean,
    ) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    // Leaves both slots null, so lazily allocating methods such as ensureCapacity start from
    // nothing.
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    // Kind 26 collects "name=value" strings via appendField; toString prints them after the
    // target's simple class name.
    constructor(target: Any?) {
        this.kind = 26
        this.second = target
        this.first = ArrayList<String>()
    }

    // Kind 25 keeps the name and state; the trim filter argument is not stored.
    constructor(
        name: String,
        state: OperationState,
        trimFilter: MiddleTrimFilter,
    ) {
        this.kind = 25
        this.second = name
        this.first = state
    }

    // Kind 3 backs filter(): the given filters are tried in order, with the MiddleTrimFilter as
    // the last resort.
    constructor(filters: Array<StackTraceFilter>) {
        this.kind = 3
        this.first = filters
        this.second = MiddleTrimFilter(4)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                this.first = d0_2<Any?>()
                this.second = SettableResult()
                // Both slots must already be set here, because setValueAndNotify casts first and
                // second; the kind-2 holder therefore starts in the IN_PROGRESS state.
                setValueAndNotify(OperationHandle.IN_PROGRESS)
            }
            5 -> {
                this.first = SparseIntArray()
                this.second = SparseIntArray()
            }
            12 -> {
                // The DataOutputStream writes into the byte stream held in first, which starts at
                // 512 bytes and grows as needed.
                val stream = ByteArrayOutputStream(512)
                this.first = stream
                this.second = DataOutputStream(stream)
            }
            14 -> {
                // Both maps are synchronized wrappers; notifyFailure locks on the wrapper objects
                // themselves, which is the same lock the wrappers use internally.
                this.first = Collections.synchronizedMap(WeakHashMap<Any, Any>())
                this.second = Collections.synchronizedMap(WeakHashMap<Any, Any>())
            }
            17 -> {
                this.first = HashMap<Any?, Any?>()
                // Kind 17 pairs a listener map with the current state snapshot, which replaceState
                // compares against and replaces.
                this.second = StateSnapshot.EMPTY
            }
            28 -> {
                val availability = PlayAvailability.INSTANCE
                this.first = SparseIntArray()
                this.second = availability
            }
            else -> {
                // The default kind has a HashMap and a null second, which snapshot() uses to build
                // its copy lazily.
                this.first = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(
        context: Context?,
        kind: Int,
    ) {
        this.kind = kind
        when (kind) {
            16 -> {
                this.first = context
                this.second = MediaPartFactory(context, 1)
            }
            24 -> {
                // Kind 24 keeps only the application context; a null context leaves first null.
                this.first = context?.applicationContext
            }
            27 -> {
                Requires.notNull(context)
                val resources = context!!.resources
                this.first = resources
                // The package name of a known resource lets getStringByName resolve string names
                // within that package.
                this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
            else -> {
                val sourceFactory = BaseSourceFactory(0)
                // This is the kind-0 layout read by createInstance; a null context throws
                // NullPointerException here.
                this.first = context!!.applicationContext
                this.second = sourceFactory
            }
        }
    }

    constructor(caller: RequestCaller) {
        this.kind = 10
        this.second = caller
        // The nested kind-1 holder starts with an empty HashMap; createInstance passes it to
        // CallSource together with the caller.
        this.first = TaggedHolder(1)
    }

    constructor(callback: p0_2) {
        this.kind = 7
        this.first = callback
        val boundFlags = q1_2()
        boundFlags.a = 0
        // Kind 7 serves findFirstMatch and matchesView, which reuse this one q1_2 for every test.
        this.second = boundFlags
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        this.kind = 11
        this.first = cryptoInfo
        this.second = CryptoPatterns.create()
    }

    constructor(flow: SharedProducer, action: (Any?, Any?) -> Any?) {
        this.kind = 21
        this.first = flow
        this.second = action
    }

    // Kind 0 builds a ContextSource from the stored context and a fresh instance from the factory.
    // Every other kind is read with the kind-10 layout, so only those two kinds cast cleanly.
    override fun createInstance(): ReadableSource {
        return when (kind) {
            0 -> ContextSource(
                first as Context,
                (second as BaseSourceFactory).createInstance()
            )
            else -> CallSource(second as RequestCaller, first as TaggedHolder)
        }

    }

    override fun invokeFunction(
        param: Any?,
    ): Any? {
        // second must hold a one-argument function; its result is returned unchanged.
        return (this.second as (Any?) -> Any?)(param)
    }

    override fun invokeWithContext(
        context: SaveScope,
        param: Any?,
    ): Any? {
        // first must hold a two-argument function taking the save scope and the parameter.
        return (this.first as (SaveScope, Any?) -> Any?)(context, param)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            19 -> {
                // Kind 19 wraps the downstream collector. An AbortSignal is swallowed only when
                // its owner is this exact wrapper; aborts raised by any other collector propagate.
                val onceDeliverer = ForwardCollector(0, this.second as ResultCollector, collector)
                try {
                    (this.first as SourceFlow).collect(onceDeliverer)
                } catch (abort: AbortSignal) {
                    // Only the abort raised by this collector ends the collection quietly.
                    if (abort.owner !== onceDeliverer) {
                        throw abort
                    }
                }
            }
            20 -> {
                val transformer = (this.second as (Any?, Any?) -> Any)
                val flow = this.first as FlowProducer
                // Kind 20 passes each upstream value through the transformer before it reaches the
                // downstream collector.
                flow.collect(ForwardCollector(collector, transformer))
            }
            else -> {
                val map = this.second as (Any?, Any?) -> Any
                val flow = first as SharedProducer
                flow.collect(SubscribedCollector(collector, map))
                // In the default branch, collection always ends by throwing CancelSignal, even
                // after the shared upstream has returned normally.
                throw CancelSignal()
            }
        }
    }

    fun appendField(rawValue: Any?, fieldName: String) {
        // A null rawValue yields "fieldName=null", because Kotlin's toString on a nullable value
        // returns "null".
        val value = "$fieldName=${rawValue.toString()}"
        (this.first as ArrayList<String>).add(value)
    }

    override fun filter(input: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned as they are, without running any filter.
        if (input.size <= 1024) {
            return input
        }

        var current = input
        val chained = first as Array<StackTraceFilter>
        for (i in chained.indices) {
            chained[i].let { filter ->
                if (current.size <= 1024) {
                    // Once an earlier filter has brought the trace within the limit, the remaining
                    // filters are skipped.
                    return@let
                }
                current = filter.filter(input)
            }
        }
        if (current.size <= 1024) {
            return current
        }

        // Only when no chained filter got the trace down to 1024 frames does the middle trim run
        // on the latest result.
        return (second as MiddleTrimFilter).filter(current)
    }

    // Applies to kinds whose first slot is a SparseIntArray, such as 5 and 28.
    fun clearValues() {
        (first as SparseIntArray).clear()
    }


    @Synchronized
    fun snapshot(): Map<*, *>? {
        // The copy is made once and cached in second, so later changes to first are not seen until
        // second is cleared. Synchronization makes concurrent first callers share one copy.
        if (this.second == null) {
            second = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
        }
        return second as Map<*, *>?
    }



    // Needs the kind-16 layout: a context in first and a MediaPartFactory in second. The returned
    // array is ordered video, audio, subtitle, tag, motion and still-image renderers.
    fun buildRenderers(
        eventHandler: Handler,
        videoRendererEventListener: RendererListener,
        audioRendererEventListener: RendererListener,
        textRendererOutput1: RendererListener,
        metadataRendererOutput1: RendererListener,
    ): Array<PlaybackRenderer> {
        val list = ArrayList<PlaybackRenderer>()

        // Build the video renderer.
        val context = first as Context?
        val videoRendererBuilder = VideoRendererBuilder(context)
        val partFactory = second as MediaPartFactory
        videoRendererBuilder.partFactory = partFactory
        videoRendererBuilder.timeoutMs = (5000L)
        videoRendererBuilder.eventHandler = (eventHandler)
        videoRendererBuilder.eventListener = (videoRendererEventListener)
        videoRendererBuilder.frameThreshold = (50)
        // A builder can be built only once, and its handler and listener must be either both set
        // or both null; the flag is set only after both checks pass.
        Checks.checkState(!videoRendererBuilder.built)
        Checks.checkState((videoRendererBuilder.eventHandler == null && videoRendererBuilder.eventListener == null) || (videoRendererBuilder.eventHandler != null && videoRendererBuilder.eventListener != null))
        videoRendererBuilder.built = (true)
        list.add(VideoRenderer(videoRendererBuilder))

        // Build the audio renderer.
        val mediaDrmCallback = sz1(context, 1)
        // checkState fails if this flag is already set, and it is set right after, so this setup
        // runs once per sz1 object.
        Checks.checkState(!mediaDrmCallback.b)
        mediaDrmCallback.b = (true)
        // Each default is filled in only when the slot is still null, so values set beforehand are
        // kept.
        if (mediaDrmCallback.d == null) {
            mediaDrmCallback.d = (ProcessorChain(*arrayOf<SoundProcessor>()))
        }
        if (mediaDrmCallback.f == null) {
            if (mediaDrmCallback.g == null) {
                mediaDrmCallback.g = TaggedHolder(
                    context,
                    24
                )
            }

            if (mediaDrmCallback.e == null) {
                mediaDrmCallback.e = AudioTrackProvider.DEFAULT
            }

            val defaultHttpDataSourceFactory = CapabilitiesBuilder(context)
            // This value is null whenever a context exists; it is applied below only when the
            // builder has no context.
            val httpDataSourceFactory = if (context != null) null else mediaDrmCallback.c as AudioCaps?
            val builderContext = defaultHttpDataSourceFactory.context as Context?
            if (builderContext == null) {
                defaultHttpDataSourceFactory.capabilities = (httpDataSourceFactory)
            }
            val httpDataSourceFactory2 = mediaDrmCallback.g as TaggedHolder?
            defaultHttpDataSourceFactory.holder = (httpDataSourceFactory2)
            defaultHttpDataSourceFactory.trackProvider = (mediaDrmCallback.e as AudioTrackProvider?)
            // When no holder was supplied, a fresh kind-24 holder built from the builder's context
            // is used.
            if (httpDataSourceFactory2 == null) {
                defaultHttpDataSourceFactory.holder = (TaggedHolder(
                    builderContext,
                    24
                ))
            }
            mediaDrmCallback.f = (CapabilitiesProvider(defaultHttpDataSourceFactory))
        } else {
            // When f was already provided, g and e must both be unset, so one path cannot be mixed
            // with the other.
            Checks.checkState(mediaDrmCallback.g == null)
            Checks.checkState(if (mediaDrmCallback.e != null) false else true)
        }
        val extractorsFactory = PlaybackSink(mediaDrmCallback)

        list.add(
            SoundRenderer(
                first as Context?,
                partFactory,
                eventHandler,
                audioRendererEventListener,
                extractorsFactory
            )
        )

        // Subtitle and tag renderers deliver their output on the event handler's looper.
        list.add(SubtitleRenderer(textRendererOutput1, (eventHandler.looper)))

        val metadataLooper: Looper = eventHandler.looper
        list.add(
            TagRenderer(
                metadataRendererOutput1,
                metadataLooper
            )
        )

        list.add(TagRenderer(metadataRendererOutput1, metadataLooper))
        list.add(MotionRenderer())
        // This renderer gets its own MediaPartFactory instead of sharing the one stored in second.
        list.add(StillImageRenderer(MediaPartFactory(context, 0)))
        return list.toTypedArray()
    }

    // Kind 6 keeps the int array's capacity, refilling every slot with -1, and drops the span
    // list; every other kind nulls both slots.
    fun reset() {
        when (kind) {
            6 -> {
                (first as IntArray?)?.also {
                    Arrays.fill(it, -1)
                }
                second = null
            }
            else -> {
                first = null
                second = null
            }
        }
    }

    fun setValueAndNotify(value: OperationState) {
        val liveData = first as d0_2<*>
        val wasUninitialized: Boolean
        // The previous value is read and the new one stored under the same lock, so no concurrent
        // call can slip between the check and the write.
        synchronized(liveData.a) {
            wasUninitialized = liveData.f == d0_2.k
            liveData.f = value
        }

        // The runnable is posted to the main thread only when the previous value equalled d0_2.k.
        if (wasUninitialized) {
            TaskExecutor.getInstance().postToMainThread(liveData.j)
        }

        // The SettableResult completes only on success or failure; any other state, such as
        // IN_PROGRESS, leaves it pending.
        if (value is SuccessState) {
            (second as SettableResult).set(value)
        } else if (value is FailureState) {
            (second as SettableResult).setException((value).throwable)
        }
    }

    fun getStringByName(name: String): String? {
        val resources = first as Resources
        val nameFullResId = resources.getIdentifier(name, "string", second as String)
        // Resources.getIdentifier returns 0 when no string of that name exists in the package,
        // which maps to null here.
        if (nameFullResId == 0) {
            return null
        } else {
            return resources.getString(nameFullResId)
        }
    }

    // The parent holder's second map is keyed by TaskCompletionSource; removing the finished one
    // keeps notifyFailure from touching it again.
    override fun onComplete(task: Task<Any>) {
        ((second as TaggedHolder).second as MutableMap<Any?, Any?>).remove(first as TaskCompletionSource<*>)
    }

    // Opens a gap of length slots at offset. For example, with values v0, v1, v2… in an 11-slot
    // array, insertGap(1, 2) leaves v0, -1, -1, v1, v2… and drops the last two values off the end.
    // Spans at position 1 or later move up by 2.
    fun insertGap(
        offset: Int,
        length: Int,
    ) {
        // With no table allocated yet there are no positions to shift.
        if (first == null) {
            return
        }
        val endOffset = offset + length

        // shift positions and fill the gap with -1
        if (offset < ((first as IntArray).size)) {
            // Growing to cover endOffset first keeps the copy target inside the array.
            ensureCapacity(endOffset)
            System.arraycopy((first as IntArray), offset, (first as IntArray), endOffset, (first as IntArray).size - offset - length)
            Arrays.fill((first as IntArray), offset, endOffset, -1)

            // shift the recorded items at or after the offset
            second.let { childSpans ->
                if (childSpans != null) {
                    // Spans are walked from the end, matching the removal loop in removeGap.
                    for (i in (childSpans as ArrayList<*>).size - 1 downTo 0) {
                        val span = (childSpans as ArrayList<*>)[i] as n1_2
                        if (span.a >= offset) {
                            span.a += length
                        }
                    }
                }
            }
        }
    }


    // Closes a gap: removeGap(1, 2) moves the value at index 3 to index 1, and the last two slots
    // become -1. Spans positioned at 1 or 2 are removed, and those at 3 or later move down by 2.
    fun removeGap(
        offset: Int,
        length: Int,
    ) {
        if (first == null) {
            return
        }

        // pull positions back and fill the freed tail with -1
        if (offset < (first as IntArray).size) {
            val endOffset = offset + length
            ensureCapacity(endOffset)
            System.arraycopy((first as IntArray), endOffset, (first as IntArray), offset, (first as IntArray).size - offset - length)
            Arrays.fill((first as IntArray), (first as IntArray).size - length, (first as IntArray).size, -1)

            // drop recorded items inside the range, shift the ones after it
            second?.let { childSpans ->
                for (i in (childSpans as ArrayList<*>).size - 1 downTo 0) {
                    val span = (childSpans as ArrayList<*>)[i] as n1_2
                    if (span.a >= offset) {
                        if (span.a < endOffset) {
                            (childSpans as ArrayList<*>).removeAt(i)
                        } else {
                            span.a -= length
                        }
                    }
                }
            }
        }
    }

    // The first allocation has max(i, 10) + 1 slots so index i is valid; for example
    // ensureCapacity(3) gives 11 slots. Growth doubles until the size exceeds i, so 11 slots with
    // i = 30 becomes 22, then 44. All new slots are set to -1.
    fun ensureCapacity(
        i: Int,
    ) {
        if (first == null) {
            val size = Math.max(i, 10) + 1
            first = (IntArray(size))
            Arrays.fill((first as IntArray), -1)
            return
        }
        if (i >= (first as IntArray).size) {
            var newSize = (first as IntArray).size
            while (newSize <= i) {
                newSize *= 2
            }
            val newArray = IntArray(newSize)
            System.arraycopy((first as IntArray), 0, newArray, 0, (first as IntArray).size)
            Arrays.fill(newArray, (first as IntArray).size, newArray.size, -1)
            first = (newArray)
        }
    }

    // Walks children from startIndex toward endIndex, which is excluded, stepping by +1 or -1; for
    // example 5 to 0 visits 5, 4, 3, 2, 1. A match on the incomplete flags returns that child at
    // once. A match on the completed flags is only remembered, and the last such child is returned
    // if the walk ends.
    fun findFirstMatch(
        startIndex: Int,
        endIndex: Int,
        incomplete: Int,
        completed: Int,
    ): View? {
        (second as q1_2).apply {
            // The two bound values are loaded once per call; each child then only updates its own
            // two values before the test.
            this.b = ((first as p0_2).d())
            c = ((first as p0_2).c())
        }
        var result: View? = null
        val diff = if (endIndex > startIndex) 1 else -1
        var i = startIndex
        while (i != endIndex) {
            val child = when ((first as p0_2).a) {
                0 -> ((first as p0_2).b as r0_2).u(i)
                else -> ((first as p0_2).b as r0_2).u(i)
            }
            (second as q1_2).apply {
                d = ((first as p0_2).b(child))
                e = ((first as p0_2).a(child))
            }
            // A flag value of 0 skips that test entirely.
            if (incomplete != 0) {
                (second as q1_2).a = (incomplete)
                if ((second as q1_2).a()) {
                    return child
                }
            }
            if (completed != 0) {
                (second as q1_2).a = (completed)
                if ((second as q1_2).a()) {
                    result = child
                }
            }
            i += diff
        }
        return result
    }

    // Runs the same test as findFirstMatch on one view, with a fixed flag value and no walk.
    fun matchesView(view: View): Boolean {
        (second as q1_2).apply {
            b = (first as p0_2).d()
            c = (first as p0_2).c()
            d = (first as p0_2).b(view)
            e = (first as p0_2).a(view)
            a = (24579)
        }
        return (second as q1_2).a()
    }

    override fun toString(): String {
        when (kind) {
            26 -> {
                // Produces text such as "Target{a=1, b=2}": the target's simple class name, then
                // the appended fields separated by ", ".
                val arr = first as ArrayList<*>
                val result = StringBuilder(100)
                result.append(second!!::class.java.simpleName)
                    .append('{')
                val size = arr.size
                for (i in 0..<size) {
                    result.append(arr[i] as String)

                    if (i < size - 1) {
                        result.append(", ")
                    }
                }
                result.append('}')
                return result.toString()
            }
            else -> return super.toString()
        }
    }

    fun getOffloadSupport(
        pcmEncoding: TrackFormat,
        audioAttributes: PlaybackAttributes,
    ): OffloadSupport {
        val sampleRate: Int = pcmEncoding.sampleRate
        // An unknown sample rate (-1), or a platform older than Q, is reported as unsupported
        // before any lookup.
        if (sampleRate == -1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return OffloadSupport.UNSUPPORTED
        }
        val context = this.first as Context?
        val variableSpeedPlaybackSupportedFromResources = this.second as Boolean?
        val variableSpeedSupported: Boolean
        // A cached Boolean in second means the platform query runs at most once per holder; with a
        // null context, false is cached instead.
        if (variableSpeedPlaybackSupportedFromResources != null) {
            variableSpeedSupported = variableSpeedPlaybackSupportedFromResources
        } else {
            // The platform answer is looked up once and cached.
            if (context != null) {
                val parameters = AudioServices.audioManager(context).getParameters("offloadVariableRateSupported")
                this.second = parameters != null && parameters == "offloadVariableRateSupported=1"
            } else {
                this.second = false
            }
            variableSpeedSupported = this.second as Boolean
        }
        val format = MimeEncodings.encodingOf(
            pcmEncoding.sampleMimeType!!,
            pcmEncoding.codecs
        )
        // A zero encoding means the MIME type and codecs were not mapped, so offload is treated as
        // unsupported.
        if (format == 0) {
            return OffloadSupport.UNSUPPORTED
        }
        if (Build.VERSION.SDK_INT < PlatformUtil.minSdkForEncoding(format)) {
            return OffloadSupport.UNSUPPORTED
        }
        val channelMask: Int = PlatformUtil.channelMaskFor(pcmEncoding.channelCount)
        if (channelMask == 0) {
            return OffloadSupport.UNSUPPORTED
        }

        val audioFormat: AudioFormat
        try {
            // AudioFormat.Builder throws IllegalArgumentException for invalid combinations; that
            // case is reported as unsupported rather than thrown.
            audioFormat = AudioFormat.Builder()
                .setSampleRate(sampleRate)
                .setChannelMask(channelMask)
                .setEncoding(format)
                .build()
        } catch (ex: IllegalArgumentException) {
            return OffloadSupport.UNSUPPORTED
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S on, getPlaybackOffloadSupport returns 0 for not supported. The second builder
            // flag is set only on platforms above S_V2 when the result is 2, the gapless offload
            // value.
            val offloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes.platformAttributes())
            if (offloadSupport == 0) {
                return OffloadSupport.UNSUPPORTED
            }
            val builder = k5_2()
            builder.a = (true)
            builder.b = (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && offloadSupport == 2)
            builder.c = (variableSpeedSupported)
            return builder.a()
        }
        // Before S only the boolean API exists, so the second builder flag keeps its default.
        if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes.platformAttributes())) {
            return OffloadSupport.UNSUPPORTED
        }
        val builder = k5_2()
        builder.a = (true)
        builder.c = (variableSpeedSupported)
        return builder.a()
    }


    fun notifyFailure(i: Boolean, status: Status) {
        var hashMap: HashMap<*, *>
        // Each map is copied while holding that map's own lock, and the loops run on the copies,
        // so callbacks that change the maps cannot disturb the iteration.
        synchronized(this.first!!) {
            hashMap = HashMap(this.first as Map<out Any?, out Any?>)
        }
        val hashMap2: HashMap<*, *>
        synchronized(this.second!!) {
            hashMap2 = HashMap(this.second as Map<out Any?, out Any?>)
        }
        for (obj in hashMap.entries) {
            if (i || (obj.value as Boolean)) {
                obj.key!!
                throw ClassCastException()
            }
        }
        // With i true, every pending source fails; otherwise only those mapped to true fail.
        // trySetException has no effect on sources that are already complete.
        for (obj in hashMap2.entries) {
            val key = obj.key
            if (i || (obj.value as Boolean)) {
                (key as TaskCompletionSource<*>).trySetException(ApiFailure(status))
            }
        }
    }
    companion object {

        /**
         * With a positive maxChunkLength, the counter resets each time it reaches the maximum, so
         * only full chunks are counted. For example, stringLength 10 and maxChunkLength 4 give 2.
         * The final check can add one only when the counter ends at or above the maximum.
         */
        @JvmStatic
        fun countChunks(
            stringLength: Int,
            maxChunkLength: Int,
        ): Int {
            var result = 0
            var chunkLength = 0
            for (i in 0..<stringLength) {
                chunkLength++
                if (chunkLength == maxChunkLength) {
                    result++
                    chunkLength = 0
                    continue
                }
                if (chunkLength > maxChunkLength) {
                    result++
                    chunkLength = 1
                }
            }
            if (chunkLength + 1 > maxChunkLength)
                ++result

            return result
        }

        /**
         * Returns a new snapshot with only the listed keys; the input snapshot's map is left
         * unchanged. A set is used so each lookup is constant time and duplicate keys in the list
         * make no difference.
         */
        @JvmStatic
        fun retainKeys(
            app_state: StateSnapshot,
            keysToRetain: List<Any?>,
        ): StateSnapshot {
            val extrasMap = app_state.values
            val filteredExtrasMap = HashMap(extrasMap)
            val retainedKeysSet = HashSet<Any?>(keysToRetain)
            for (key in extrasMap!!.keys) {
                if (!retainedKeysSet.contains(key)) {
                    filteredExtrasMap!!.remove(key)
                }
            }

            return StateSnapshot(filteredExtrasMap)
        }

        /**
         * For each listener entry, compares the new and the stored state restricted to that
         * entry's keys, then stores newState in second. The entries are iterated over a copy, so
         * the map can change during the loop.
         */
        @JvmStatic
        fun replaceState(
            holder: TaggedHolder,
            newState: StateSnapshot,
        ) {
            for ((appListenerName, listenerOldKeys) in HashMap(holder.first as HashMap<Any?, Any?>)) {
                if (appListenerName != null) {
                    throw ClassCastException()
                }
                val appListenLogAllowedKeys = listenerOldKeys as List<Any?>
                val filteredAppState = retainKeys(newState, appListenLogAllowedKeys)
                val oldFilteredAppState = retainKeys(holder.second as StateSnapshot, appListenLogAllowedKeys)
                if (filteredAppState != oldFilteredAppState) {
                    throw NullPointerException()
                }
            }
            holder.second = (newState)
        }
    }

}
