/*
 * Runs one of thirty single-argument behaviours, picked by the kind code fixed at construction.
 * Kinds 0 to 28 each have their own branch, and any other value, including negatives, falls to the
 * last branch. Each branch casts the stored target, and usually the argument, to the types it
 * expects, so a kind paired with the wrong target or argument fails with a ClassCastException.
 * Branches run only for their side effects return Unit. The others return a computed value, a
 * clamped amount, a boolean or a new function object.
 */
package app.dispatch

import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import app.ui.ActionHandlerFactory
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.k4_2
import com.ironsource.C8
import com.startapp.sdk.internal.ea_2
import kotlin.jvm.internal.Ref

class SwitchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    // The third argument is accepted but not kept.
    constructor(kind: Int, target: Any?, extra: Any?) : this(target, kind)

    /**
     * The when is evaluated on every call, so one instance always runs the same branch. Nothing is
     * cached between calls except through the target object itself.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val mark = target as selection.SelectionNode
            // Marks the node's semantics as holding a cursor selection at the node's current
            // cursor, anchored at the middle, with the final flag set to true.
            with(p1 as semantics.SemanticsScope) {
                set(selection.SemanticsProperties.Selection, selection.CursorSelection(HandleKind.Cursor, mark.getCursor(), selection.Anchor.Middle, true))
            }
            Unit
        }
        1 -> {
            val dragState = target as DragState
            var distance = p1 as Float
            // The new position is tested against the range from 0 to end. If it falls outside, the
            // delta is trimmed so that start lands exactly on a bound. Example: start 30, end 100
            // and delta 80 give 110, so the delta becomes 70, start becomes 100 and 70 is
            // returned. A delta of -50 gives -20, so it becomes -30 and start becomes 0.
            val progressValue = dragState.start.getValue() + distance
            dragState.let {
                if (progressValue > it.end.getValue()) {
                    distance = it.end.getValue() - it.start.getValue()
                } else if (progressValue < 0.0f) {
                    distance = -it.start.getValue()
                }
                it.start.setValue(it.start.getValue() + distance)
                // Returns the delta actually applied, not the one requested, so the caller can
                // tell how much was used.
                distance
            }
        }
        2 -> {
            // Passes the argument to a static helper on the target's class and returns whatever it
            // returns.
            com.ironsource.sdk.controller.v_2.c(target as com.ironsource.sdk.controller.v_2, p1 as C8)
        }
        3 -> {
            ea_2.a(target as InputMethodManager, p1 as InputMethodInfo)
        }
        4 -> {
            val watcherPair = target as observe.Controllers
            val owner = p1 as lifecycle.LifecycleHandle
            // Both controllers are switched on before the observer that takes them is built, and
            // the new observer is the result.
            watcherPair.first.setActive(true)
            watcherPair.second.setActive(true)
            observe.Observer(owner, watcherPair)
        }
        5 -> {
            // Prints a reference to the collection itself as a placeholder instead of calling its
            // toString, which would recurse back into this formatting.
            if (p1 === target as util.CollectionWrapper) {
                "(this Collection)"
            } else {
                p1.toString()
            }
        }
        6 -> {
            val self = target as util.MapWrapper
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key
            val value = entry.value
            "${if (key === self) "(this Map)" else key.toString()}=${if (value === self) "(this Map)" else value.toString()}"
        }
        7 -> {
            val filterNode = target as filter.FilterNode
            val callback = filterNode.predicate
            // With no predicate set, every element is accepted.
            if (callback != null) {
                callback.accept(p1)
            } else {
                true
            }
        }
        8 -> {
            val cache = target as snapshot.Cache
            // The whole read-or-create sequence runs under the cache lock, so two callers cannot
            // both see a null collector and create two different ones for the same key.
            synchronized(cache.lock) {
                // Both the current scope and its key must be set before this runs; the !!
                // operators throw if either is null.
                val state = cache.currentScope!!
                val groupIndex = state.key!!
                val recordIndex = state.index
                val currentRecord = state.collector
                    ?: collection.Collector().apply {
                        state.collector = this
                        state.map.set(groupIndex, this)
                    }
                state.process(p1, recordIndex, groupIndex, currentRecord)
            }
            Unit
        }
        9 -> {
            val dy = target as Drawable
            val drawScope = p1 as draw.DrawScope
            val canvas = drawScope.getDrawContext().getCanvas()
            // The draw size packs two floats into one Long: width in the high 32 bits and height
            // in the low 32 bits. Both are truncated to ints for the bounds, so 100.7 by 50.2
            // becomes 100 by 50.
            dy.setBounds(0, 0, java.lang.Float.intBitsToFloat((drawScope.getSize() shr 32).toInt()).toInt(), java.lang.Float.intBitsToFloat((drawScope.getSize() and 0xFFFFFFFFL).toInt()).toInt())
            dy.draw(graphics.CanvasConversions.asNativeCanvas(canvas))
            Unit
        }
        10 -> {
            val textNode = target as contextmenu.TextNode
            val nodeScopeWrapper = p1 as menuscope.NodeScope
            // Calls the node's handler with the scope and the node that NodeUtils.find returns for
            // the traversal key.
            textNode.handler.invoke(nodeScopeWrapper, nodes.NodeUtils.find(textNode, platform.TraversalKeys.Key))
            Unit
        }
        11 -> {
            val nodeScope = target as menuscope.NodeScope
            @Suppress("UNCHECKED_CAST")
            val block = p1 as (Any?) -> Any?
            block.invoke(nodeScope)
            Unit
        }
        12 -> {
            val listener = target as SwitchFunction
            val node = p1 as nodes.TraversableNode
            // Only context-menu data nodes may carry this traversal key; any other node type stops
            // with an IllegalStateException. Returning true lets the caller go on to further
            // nodes.
            if (node !is contextmenu.TextContextMenuNode) error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            listener.invoke(node.menuData)
            true
        }
        13 -> {
            // Wraps the holder in a new BoundFunction with kind 2; the argument is not used.
            BoundFunction(target as holders.Holder, 2)
        }
        14 -> {
            val channel = target as coroutines.Channel
            // Cancels the channel with no cause and ignores the argument.
            channel.cancel(null)
            Unit
        }
        15 -> {
            // Keeps only the set entries that still hold the current key and stores how many did.
            val tracker = target as tracking.Tracker
            val preferences = p1 as prefstore.Preferences
            val totalKey = tracking.Tracker.KEY
            var sum = 0L
            // The current key is worked out once, so every entry is compared against the same one.
            val refreshedKey = tracker.currentKey(System.currentTimeMillis())
            // Entries whose values are not sets are left untouched. Set entries are either shrunk
            // to just the current key or removed. Example: sets {a, k}, {b} and {k} with current
            // key k become {k} and {k}, the {b} entry is removed, and the total key is set to 2.
            for ((key, value) in preferences.getAll().entries) {
                if (value is Set<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val mutableKey = key as prefstore.Key<Set<String>>
                    @Suppress("UNCHECKED_CAST")
                    value as Set<String>
                    if (value.contains(refreshedKey)) {
                        preferences.set(mutableKey, java.util.Set.of(refreshedKey))
                        sum += 1L
                    } else {
                        preferences.remove(mutableKey)
                    }
                }
            }
            // A count of zero removes the total key instead of storing 0.
            if (sum == 0L) {
                preferences.remove(totalKey)
            } else {
                preferences.set(totalKey, sum)
            }
            null
        }
        16 -> {
            val nodeChain = target as input.Dispatcher
            nodeChain.dispatch(p1 as events.PointerEvent)
            Unit
        }
        17 -> {
            val node = target as k4_2
            val codeBlock = p1 as pointer.PointerChange
            val timestamp = codeBlock.timestamp
            val context = node.d as selection.ItemStore
            // Acts only when the store is valid, its text is non-empty and a text state with a
            // current selection exists. In every other case the change is not consumed.
            if (context.isValid() && context.getText().annotated.text.length != 0) {
                val textField = context.state
                if (textField != null) {
                    val currentSelection = textField.getCurrentSelection()
                    if (currentSelection != null) {
                        node.f(context.getText(), timestamp, false, selection.Policy.DEFAULT)
                        // The pointer change is consumed only after node.f has been given the text
                        // and the change's timestamp.
                        codeBlock.consume()
                    }
                }
            }
            Unit
        }
        18 -> {
            val container = target as FrameLayout
            // Returns the stored layout as is; the argument is ignored.
            container
        }
        19 -> {
            val videoPlayer = target as ExoPlayer
            val ctx = p1 as Context
            // Creates a new video surface bound to the stored player with its built-in controls
            // turned off, and returns it as the view.
            val view = playerui.VideoSurface(ctx).apply {
                setPlayer(videoPlayer)
                setUseController(false)
            }
            view
        }
        20 -> {
            val callback = target as TargetSetter
            val converter = animation.SizeKt.VectorConverter
            val animationState = p1 as animation.AnimationState
            // Calls the callback with the animation's current value and its velocity, turned from
            // vector form into a size by the size converter.
            callback.invoke(animationState.valueState.getValue(), converter.convertFromVector.invoke(animationState.velocity))
            Unit
        }
        21 -> {
            // Wraps the item holder in a new BoundFunction with kind 6.
            BoundFunction(target as animation.ItemHolder, 6)
        }
        22 -> {
            val config = target as descriptors.Listing
            val index = p1 as Int
            "${config.names[index]}: ${config.entryAt(index).getText()}"
        }
        23 -> {
            // Builds the border drawing for the node's outline.
            val painterData = target as foundation.ImagePainter
            val layoutData = p1 as drawcache.LayoutInfo
            val density = painterData.scale
            // A border is built only when the layout scale times the painter scale is not negative
            // and the node's smaller side is positive. Otherwise the final else records an
            // ActionHandlerFactory(25) instead.
            if (layoutData.getScale() * density >= 0.0f && geometry.SizeUtils.minDimension(layoutData.node.getSize()) > 0.0f) {
                // A painter scale near zero gives a 1 px border. Otherwise the width is the layout
                // scale times the painter scale, rounded up: scale 2 and 1.5 give 3.
                val radiusPx = if (units.FloatUtils.nearlyEqual(painterData.scale, 0.0f)) {
                    1.0f
                } else {
                    val multiplier = painterData.scale
                    Math.ceil((layoutData.getScale() * multiplier).toDouble()).toFloat()
                }
                val minDimension = geometry.SizeUtils.minDimension(layoutData.node.getSize())
                // Caps the width at half the smaller side, rounded up. A 3 px width on a node
                // whose smaller side is 4 is capped to 2, so outputSize is 1 and the inset size is
                // width minus 2 by height minus 2.
                val capped = Math.min(radiusPx, Math.ceil((minDimension / 2.0f).toDouble()).toFloat())
                val outputSize = capped / 2.0f
                val outputSizePacked = (java.lang.Float.floatToRawIntBits(outputSize).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(outputSize).toLong() and 0xFFFFFFFFL)
                val sideX = java.lang.Float.intBitsToFloat((layoutData.node.getSize() shr 32).toInt()) - capped
                val sideY = java.lang.Float.intBitsToFloat((layoutData.node.getSize() and 0xFFFFFFFFL).toInt()) - capped
                val outlineSize = (java.lang.Float.floatToRawIntBits(sideX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(sideY).toLong() and 0xFFFFFFFFL)
                val diameter = capped * 2.0f
                // When twice the capped width is larger than the smaller side, the border would
                // fill the shape. In that case the branches below fill the shape instead of
                // stroking it.
                val isLarger = diameter > geometry.SizeUtils.minDimension(layoutData.node.getSize())
                val req = painterData.outlineFactory.create(layoutData.node.getSize(), layoutData.node.getLayoutDirection(), layoutData)
                if (req is graphics.RoundedOutline) {
                    val brush = painterData.paint
                    val outline = req.path
                    // For a filled shape, the outline and brush are handed to ScopedFunction(18)
                    // and no bitmap is drawn.
                    if (isLarger) {
                        layoutData.record(ScopedFunction(18, req, brush))
                    } else {
                        val config: Int
                        val tweakedColor: graphics.ColorBrush?
                        if (support.BuilderHashUtils.isNotNull(brush)) {
                            val pressed = graphics.ColorUtils.withAlpha(1.0f, brush.alpha)
                            tweakedColor = graphics.ColorBrush(5, pressed)
                            config = 1
                        } else {
                            config = 0
                            tweakedColor = null
                        }
                        val finalOutline = outline.getBounds()
                        val top = finalOutline.top
                        val left = finalOutline.left
                        // The paint cache, its path, rectangle, bitmap, canvas and draw scope are
                        // created lazily and kept on the painter, so repeated layouts reuse them.
                        if (painterData.cache == null) {
                            painterData.cache = foundation.PaintCache()
                        }
                        val paintCache = painterData.cache!!
                        var resultPath = paintCache.path
                        if (resultPath == null) {
                            resultPath = graphics.PathDataFactory.create()
                            paintCache.path = resultPath
                        }
                        // The shared path is cleared first, then given the outline's bounding
                        // rectangle before being combined with the outline using operation 0.
                        resultPath.reset()
                        val fullLeft = finalOutline.left
                        val bottomArg = finalOutline.bottom
                        val rightArg = finalOutline.right
                        val topArg = finalOutline.top
                        if (fullLeft.isNaN() || topArg.isNaN() || rightArg.isNaN() || bottomArg.isNaN()) {
                            graphics.PathDataFactory.reportInvalid("Invalid rectangle, make sure no value is NaN")
                        }
                        if (resultPath.rectF == null) {
                            resultPath.rectF = RectF()
                        }
                        resultPath.rectF!!.set(fullLeft, topArg, rightArg, bottomArg)
                        val nativePath = resultPath.nativePath
                        nativePath.addRect(resultPath.rectF!!, Path.Direction.CCW)
                        resultPath.addPath(resultPath, outline, 0)
                        val resultBitmap = Ref.ObjectRef<Any?>()
                        val pixelWidth = Math.ceil((finalOutline.right - left).toDouble()).toFloat().toInt()
                        val finalSize = (Math.ceil((finalOutline.bottom - top).toDouble()).toFloat().toInt().toLong() and 0xFFFFFFFFL) or (pixelWidth.toLong() shl 32)
                        val sizeCache = painterData.cache!!
                        var cacheBitmap = sizeCache.bitmap
                        var canvas = sizeCache.canvas
                        val cachedFormat = if (cacheBitmap != null) graphics.BitmapFormat(cacheBitmap.getFormat()) else null
                        // When a bitmap is cached with format 0, the format counts as matching.
                        // For any other cached format, the config chosen above must equal it.
                        val sameFormat = if (cachedFormat == null || cachedFormat.format != 0) {
                            val otherFormat = if (cacheBitmap != null) graphics.BitmapFormat(cacheBitmap.getFormat()) else null
                            support.BuilderHashUtils.isNotNull(otherFormat) && config == otherFormat!!.format
                        } else {
                            true
                        }
                        // A new bitmap, sized to the bounds rounded up, is made only when none is
                        // cached, the node is wider or taller than the cached one, or the format
                        // does not match. Otherwise the old bitmap is drawn over.
                        if (cacheBitmap == null || canvas == null || java.lang.Float.intBitsToFloat((layoutData.node.getSize() shr 32).toInt()) > cacheBitmap.nativeBitmap.width || java.lang.Float.intBitsToFloat((layoutData.node.getSize() and 0xFFFFFFFFL).toInt()) > cacheBitmap.nativeBitmap.height || !sameFormat) {
                            cacheBitmap = graphics.Outline.createBitmap((finalSize shr 32).toInt(), (finalSize and 0xFFFFFFFFL).toInt(), config)
                            sizeCache.bitmap = cacheBitmap
                            canvas = graphics.Outline.asCanvas(cacheBitmap)
                            sizeCache.canvas = canvas
                        }
                        if (sizeCache.drawScope == null) {
                            sizeCache.drawScope = draw.CanvasDrawScope()
                        }
                        val drawScope = sizeCache.drawScope!!
                        val drawContext = drawScope.context
                        val params = drawScope.params
                        val converted = conversions.SuspendIntrinsics.toSize(finalSize)
                        val direction = layoutData.node.getLayoutDirection()
                        // The shared draw scope's density, direction, canvas and size are saved
                        // here and restored after drawing, so other users of the same scope see
                        // their own values again.
                        val savedDensity = params.density
                        val savedDirection = params.layoutDirection
                        val savedCanvas = params.canvas
                        val savedSize = params.size
                        params.density = layoutData
                        params.layoutDirection = direction
                        params.canvas = canvas
                        params.size = converted
                        canvas.save()
                        // Clears the bitmap area with the default brush before the border is drawn
                        // into it.
                        support.BuilderHashUtils.drawContent(drawScope, graphics.ColorUtils.DefaultBrush, 0L, converted, 58)
                        val offsetX = -left
                        val offsetY = -top
                        (drawContext.transform as transforms.DrawTransform).translate(offsetX, offsetY)
                        try {
                            // Strokes the outline at twice the capped width, since only the part
                            // on the outline's inner side stays visible after the next fill.
                            support.BuilderHashUtils.drawPath(drawScope, req.path, brush, 0.0f, draw.Stroke(diameter, 0.0f, 0, 0, 30), 52)
                            // Scales by (size + 1) / size around the center, so the filled region
                            // overlaps the edge by about one pixel. For a width of 100, the factor
                            // is 1.01.
                            val scaleX = (java.lang.Float.intBitsToFloat((drawContext.getSize() shr 32).toInt()) + 1.0f) / java.lang.Float.intBitsToFloat((drawContext.getSize() shr 32).toInt())
                            val scaleY = (java.lang.Float.intBitsToFloat((drawContext.getSize() and 0xFFFFFFFFL).toInt()) + 1.0f) / java.lang.Float.intBitsToFloat((drawContext.getSize() and 0xFFFFFFFFL).toInt())
                            val center = drawScope.getCenter()
                            val previousSize = drawContext.getSize()
                            drawContext.getCanvas().save()
                            try {
                                (drawContext.transform as transforms.DrawTransform).update(scaleX, scaleY, center)
                                support.BuilderHashUtils.drawPath(drawScope, resultPath, brush, 0.0f, null, 28)
                            } finally {
                                drawContext.getCanvas().restore()
                                drawContext.setSize(previousSize)
                            }
                        } finally {
                            (drawContext.transform as transforms.DrawTransform).translate(-offsetX, -offsetY)
                        }
                        canvas.restore()
                        params.density = savedDensity
                        params.layoutDirection = savedDirection
                        params.canvas = savedCanvas
                        params.size = savedSize
                        // The bitmap is prepared for drawing and stored in a reference, then
                        // recorded together with its bounds, size and optional tint.
                        cacheBitmap.nativeBitmap.prepareToDraw()
                        resultBitmap.element = cacheBitmap
                        layoutData.record(foundation.BitmapDraw(finalOutline, resultBitmap, finalSize, tweakedColor))
                    }
                } else if (req is graphics.GenericOutline) {
                    val paintCacheA = painterData.paint
                    val roundedRect = req.roundRect
                    // A plain rectangle records a RectDraw with the capped width, the inset offset
                    // and size, and a stroke of the capped width.
                    if (util.RoundRectUtils.isSimpleRect(roundedRect)) {
                        val topLeftCorner = roundedRect.topLeftCorner
                        val cropStyle = draw.Stroke(capped, 0.0f, 0, 0, 30)
                        layoutData.record(foundation.RectDraw(isLarger, paintCacheA, topLeftCorner, outputSize, capped, outputSizePacked, outlineSize, cropStyle))
                    } else {
                        if (painterData.cache == null) {
                            painterData.cache = foundation.PaintCache()
                        }
                        val cacheExtra = painterData.cache!!
                        var resolvedPath = cacheExtra.path
                        if (resolvedPath == null) {
                            resolvedPath = graphics.PathDataFactory.create()
                            cacheExtra.path = resolvedPath
                        }
                        resolvedPath.reset()
                        support.BuilderHashUtils.setRoundRect(resolvedPath, roundedRect)
                        // When the border does not fill the shape, an inset rounded rectangle is
                        // added. It is moved in by the capped width on each side, with each corner
                        // scaled by CornerScaler, and combined with the outer shape using
                        // operation 0.
                        if (!isLarger) {
                            val insetPath = graphics.PathDataFactory.create()
                            val farRight = roundedRect.getRight() - capped
                            val farBottom = roundedRect.getBottom() - capped
                            val topLeft = foundation.CornerScaler.scaleCorner(capped, roundedRect.topLeftCorner)
                            val topRight = foundation.CornerScaler.scaleCorner(capped, roundedRect.topRightCorner)
                            val bottomLeft = foundation.CornerScaler.scaleCorner(capped, roundedRect.bottomLeftCorner)
                            val bottomRight = foundation.CornerScaler.scaleCorner(capped, roundedRect.bottomRightCorner)
                            val insetRect = geometry.RoundRect(capped, capped, farRight, farBottom, topLeft, topRight, bottomRight, bottomLeft)
                            support.BuilderHashUtils.setRoundRect(insetPath, insetRect)
                            resolvedPath.addPath(resolvedPath, insetPath, 0)
                        }
                        layoutData.record(ScopedFunction(17, resolvedPath, paintCacheA))
                    }
                } else {
                    // The outline must be one of the three handled types; any other type throws
                    // NoWhenBranchMatchedException.
                    if (req !is graphics.RectOutline) {
                        throw NoWhenBranchMatchedException()
                    }
                    val paintBase = painterData.paint
                    // A filled shape covers the whole node from offset 0. A stroked border is
                    // inset by half its width. With a capped width of 2, the stroke centered on a
                    // rectangle at offset 1 covers the first 2 pixels from each edge.
                    val topLeftOffset = if (isLarger) {
                        0L
                    } else {
                        outputSizePacked
                    }
                    val sizeValue = if (isLarger) layoutData.node.getSize() else outlineSize
                    val fill: draw.DrawStyle = if (isLarger) {
                        draw.Fill
                    } else {
                        draw.Stroke(capped, 0.0f, 0, 0, 30)
                    }
                    layoutData.record(foundation.FillDraw(paintBase, topLeftOffset, sizeValue, fill))
                }
            } else {
                layoutData.record(ActionHandlerFactory(25))
            }
        }
        24 -> {
            val modifier = target as Ref.BooleanRef
            // Once any enabled scroll container has been seen, the flag stays true. From that node
            // onward, this call returns false.
            modifier.element = modifier.element || (p1 as gestures.ScrollContainerNode).enabled
            !modifier.element
        }
        25 -> {
            val modifierNode = target as nodes.ModifierNode
            modifierNode.invalidate()
            Unit
        }
        26 -> {
            val state = target as foundation.FlingState
            val accumulated = p1 as Float
            val offsetValue = state.offset
            // The carried fractional residual is added to the new amount so that rounding losses
            // are not dropped between calls.
            val currentDelta = offsetValue.getValue() + accumulated + state.residual
            // Whole pixels are added to the offset, and the leftover fraction is kept for the next
            // call. Example: offset 10, amount 2.7, residual 0.2 and an unchanged b4_2.l result of
            // 12.9 give 2.9 remaining. That adds 3, for an offset of 13, and leaves a residual of
            // -0.1.
            val clampedTotal = b4_2.l(currentDelta, 0.0f, state.bound.getValue())
            val wasClamped = currentDelta != clampedTotal
            val remaining = clampedTotal - offsetValue.getValue()
            val rounded = Math.round(remaining)
            offsetValue.setValue(offsetValue.getValue() + rounded)
            state.residual = remaining - rounded
            // If b4_2.l changed the sum, the reduced remaining amount is returned; otherwise the
            // full amount passed in is returned.
            if (wasClamped) remaining else accumulated
        }
        27 -> {
            val holder = target as runtime.UiStateHolder
            val setter = p1 as graphics.ProgressSetter
            // The holder's value must be a Number, or the cast throws; it is passed as a float
            // progress.
            setter.setProgress((holder.value as Number).toFloat())
            Unit
        }
        28 -> {
            val callback = target as RetryAction
            // Runs the retry callback and ignores the argument.
            callback.invoke()
            Unit
        }
        else -> {
            val wrapper = target as gestures.ScrollPhysics
            val parentVelocity = p1 as geometry.Velocity
            // Combines the stored initial velocity and anchor with the incoming velocity, then
            // returns the result wrapped as a new Velocity.
            val calculated = wrapper.calculate(wrapper.initialVelocity, parentVelocity.value, wrapper.anchor)
            geometry.Velocity(calculated)
        }
    }
}
