/*
 * Bundles ten unrelated callbacks into one three-argument function object: the constructors store
 * a captured value and a case index, and invoke casts that value and its three arguments to the
 * types the selected case expects. Case 1 is a modifier factory that keeps a resolved text style,
 * a resolved font and a TextLayoutData in composer slots, then builds a layout modifier from a new
 * case-2 instance that measures with that data. Case 6 likewise keeps a size holder and two
 * lambdas and wraps them in a SizedElement. The other cases release a lock or a permit on
 * cancellation, forward a Throwable, apply a selection change to a text field, emit a box with a
 * text label, measure to a supplied height, or forward a drag position.
 */
package app.ui.lambda

import app.dispatch.GestureHandler
import app.dispatch.HandleState
import app.dispatch.LayoutActionHandler
import app.dispatch.ProviderLambda
import app.dispatch.SizedElement
import app.dispatch.SwitchFunction
import app.dispatch.TextLayoutData
import app.dispatch.TextSizing
import boxes.BoxPolicies
import boxes.CardScope
import boxes.Paddings
import boxes.SizeModifiers
import com.sytafen.bdsp.MainActivity
import com.google.android.gms.internal.measurement.b4_2
import font.FontResolver
import font.FontResolverImpl
import androidx.compose.ui.text.font.FontWeight
import geometry.PointOffset
import input.FieldValue
import layout.LayoutModifiers
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import material.TextComposable
import node.NodeSetters
import platform.Locals
import pointer.PointerChange
import runtime.BooleanStateHolder
import runtime.ComposeContext
import androidx.compose.runtime.Composer
import runtime.ComposerDefaults
import runtime.UiStateHolder
import selection.HandleMode
import selection.MagnifierKeys
import selection.OffsetLambda
import androidx.compose.foundation.text.selection.SelectionManager
import sizing.TextUnits
import style.TextAlignment
import sync.LockImpl
import sync.LockWaiter
import sync.PermitPool
import text.TextRanges
import androidx.compose.ui.text.TextStyle
import text.TextUtils
import textinput.TextInputNode
import ui.Alignments
import ui.EmptyModifier
import androidx.compose.ui.Modifier
import ui.ModifierUtils
import androidx.compose.ui.unit.Constraints
import unit.ConstraintsUtil
import androidx.compose.ui.unit.Density
import unit.Dimension
import androidx.compose.ui.unit.LayoutDirection
import unit.PixelSize

/**
 * Shared three-argument lambda; [caseIndex] selects which body runs, with [captured]
 * as the value that body closes over.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_BOXING")
class StateLambda(val captured: Any?, val caseIndex: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    // Cancellation handler for a lock; only the lock itself is needed later.
    @Suppress("UNUSED_PARAMETER")
    constructor(lock: LockImpl, waiter: LockWaiter) : this(lock, 3)

    /**
     * Every case casts its inputs without checks, so a caseIndex paired with the wrong captured
     * value or argument types throws ClassCastException. Any index other than 0 to 8 runs the
     * gesture body at the end.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        // Forwards the Throwable to the captured SwitchFunction, ignores what it returns and
        // returns Unit.
        0 -> run {
            val self = captured as SwitchFunction
            val error = p1 as Throwable
            self.invoke(error)
            Unit
        }

        // Composed modifier factory. p1 is the incoming modifier, p2 the composer and p3 an int
        // that this case never reads. It returns a new modifier that is built from remembered
        // state and does not chain onto p1.
        1 -> run {
            val spannedString = captured as TextStyle
            val modifier = p1 as Modifier
            val measurePolicy = p2 as Composer
            val composableId = p3 as Int
            // Opens a group that the endGroup(false) below closes. All slot reads in between must
            // keep the same order on every recomposition, or the remembered values come back in
            // the wrong slots.
            measurePolicy.startGroup(1582736677)
            val localDensity = measurePolicy.consume(Locals.localDensity)
            val density = localDensity as Density
            val localFontFamilyResolver = measurePolicy.consume(Locals.localFontResolver)
            val fontFamilyResolver = localFontFamilyResolver as FontResolver
            val localLayoutDirection = measurePolicy.consume(Locals.localLayoutDirection)
            val layoutDirection = localLayoutDirection as LayoutDirection
            // The style is resolved again only when the style or the layout direction ordinal
            // changed, or when the slot still holds the empty sentinel, which is the case on first
            // composition.
            val layoutDirectionAndDensity = measurePolicy.changed(spannedString)
            val ordinal = layoutDirection.ordinal
            val layoutDirectionAndDensity2 = measurePolicy.changedInt(ordinal)
            val invalid = layoutDirectionAndDensity or layoutDirectionAndDensity2
            val nextSlot = measurePolicy.nextSlot()
            val nextSlot2 = ComposerDefaults.empty
            // Remember pattern used throughout: if nothing changed and the slot is filled, the
            // stored value is reused; otherwise the value is computed and written back with
            // updateValue.
            val remembered = if (invalid || nextSlot === nextSlot2) {
                val value = TextUtils.resolveDefaults(spannedString, layoutDirection)
                measurePolicy.updateValue(value)
                value
            } else {
                nextSlot
            }
            val annotatedString = remembered as TextStyle
            val layoutDirectionAndDensity3 = measurePolicy.changed(fontFamilyResolver)
            val annotatedString2 = measurePolicy.changed(annotatedString)
            val invalid2 = layoutDirectionAndDensity3 or annotatedString2
            val nextSlot3 = measurePolicy.nextSlot()
            // Missing span attributes get fixed fallbacks before resolving: a null weight becomes
            // FontWeight.standard, a null style becomes 0 and a null synthesis becomes 65535. The
            // result is kept until the resolver or the resolved style changes.
            val remembered2 = if (invalid2 || nextSlot3 === nextSlot2) {
                val spanStyle = annotatedString.spanStyle
                val fontFamily = spanStyle.fontFamily
                val fontWeight = spanStyle.fontWeight
                val weight = fontWeight ?: FontWeight.standard
                val fontStyle = spanStyle.fontStyle
                val fontStyleInt = fontStyle?.value ?: 0
                val fontSynthesis = spanStyle.fontSynthesis
                val fontSynthesisInt = fontSynthesis?.value ?: 65535
                val value2 = (fontFamilyResolver as FontResolverImpl).resolve(fontFamily, weight, fontStyleInt, fontSynthesisInt)
                measurePolicy.updateValue(value2)
                value2
            } else {
                nextSlot3
            }
            val resolvedFamily = remembered2 as UiStateHolder
            val nextSlot4 = measurePolicy.nextSlot()
            // This slot has no keys and is filled only once. After that the same TextLayoutData
            // object is updated in place by the check below, so the measure lambda that holds it
            // sees the current values.
            val remembered4 = if (nextSlot4 === nextSlot2) {
                val snapshotValue = resolvedFamily.value
                val textLayoutData = TextLayoutData()
                textLayoutData.layoutDirection = layoutDirection
                textLayoutData.density = density
                textLayoutData.fontResolver = fontFamilyResolver
                textLayoutData.style = spannedString
                textLayoutData.resolvedFont = snapshotValue
                // Stores the packed minimum size returned by TextSizing.minSize. Case 2 reads the
                // width from the upper 32 bits and the height from the lower 32 bits.
                val measureText = TextSizing.minSize(spannedString, density, fontFamilyResolver)
                textLayoutData.minSize = measureText
                measurePolicy.updateValue(textLayoutData)
                textLayoutData
            } else {
                nextSlot4
            }
            val textLayoutData2 = remembered4 as TextLayoutData
            val snapshotValue = resolvedFamily.value
            // Compares each of the five inputs with the stored copy. If any one differs, all five
            // are rewritten and the min size is measured again, so a direction-only change still
            // triggers a new measurement.
            val needsUpdate = (!layoutDirection.equals(textLayoutData2.layoutDirection)
                    || !density.equals(textLayoutData2.density)
                    || !fontFamilyResolver.equals(textLayoutData2.fontResolver)
                    || !annotatedString.equals(textLayoutData2.style)
                    || !snapshotValue.equals(textLayoutData2.resolvedFont))
            if (needsUpdate) {
                textLayoutData2.layoutDirection = layoutDirection
                textLayoutData2.density = density
                textLayoutData2.fontResolver = fontFamilyResolver
                textLayoutData2.style = annotatedString
                textLayoutData2.resolvedFont = snapshotValue
                val newMeasureText = TextSizing.minSize(annotatedString, density, fontFamilyResolver)
                textLayoutData2.minSize = newMeasureText
            }
            // changedInstance compares by identity. Because the TextLayoutData is mutated rather
            // than replaced, the case-2 lambda is normally created once and then reused.
            val modifierSemanticsAndMeasure = measurePolicy.changedInstance(textLayoutData2)
            val nextSlot5 = measurePolicy.nextSlot()
            val remembered3 =
                if (modifierSemanticsAndMeasure || nextSlot5 === nextSlot2) {
                    val measureLambda = StateLambda(textLayoutData2, 2)
                    measurePolicy.updateValue(measureLambda)
                    measureLambda
                } else {
                    nextSlot5
                }
            val modifier2 = LayoutModifiers.withLayout(
                EmptyModifier.instance,
                remembered3 as Function3<Any?, Any?, Any?, Any?>
            )
            measurePolicy.endGroup(false)
            modifier2
        }

        // Measure block for case 1's modifier. For example, a minSize of (120L shl 32) or 40L
        // gives 120 for the width half and 40 for the height half. Each half is passed to b4_2.m
        // together with the matching incoming minimum and maximum.
        2 -> run {
            val self = captured as TextLayoutData
            val scope = p1 as MeasureScope
            val measurable = p2 as Measurable
            val incomingConstraints = p3 as Constraints
            val packedInput = self.minSize
            val currentMinWidth = Constraints.minWidth(incomingConstraints.value)
            val availableWidth =
                b4_2.m((packedInput shr 32).toInt(), currentMinWidth, Constraints.maxWidth(incomingConstraints.value))
            val currentMinHeight = Constraints.minHeight(incomingConstraints.value)
            val availableHeight = b4_2.m(
                packedInput.toInt(),
                currentMinHeight, Constraints.maxHeight(incomingConstraints.value)
            )
            // Builds the child constraints from the incoming value and the two derived sizes
            // before measuring the single child.
            val modifiedConstraints =
                Constraints.copy(incomingConstraints.value, availableWidth, 0, availableHeight, 0, 10)
            val placeable = measurable.measure(modifiedConstraints)
            // The layout reports exactly the child's measured size and no alignment lines.
            // Placement is left to LayoutActionHandler in mode 0.
            val handlerFactory = LayoutActionHandler(placeable, 0)
            scope.layout(placeable.width, placeable.height, emptyMap(), handlerFactory)
        }

        // Cancellation handler built by the secondary constructor. The owner field is cleared
        // through its atomic updater before unlock(null), so the lock is released without an owner
        // token. The Throwable is ignored.
        3 -> run {
            val self = captured as LockImpl
            val exception = p1 as Throwable
            p2 as Unit
            LockImpl.ownerUpdater.set(self, null)
            self.unlock(null)
            Unit
        }

        // Cancellation handler for a PermitPool: it returns one permit and ignores the Throwable.
        4 -> run {
            val self = captured as PermitPool
            val exception = p1 as Throwable
            p2 as Unit
            self.release()
            Unit
        }

        // Applies a requested selection to the text field and returns whether the field value was
        // changed. When the third argument is false, both offsets are first mapped through
        // offsetMapping.
        5 -> run {
            val self = captured as TextInputNode
            var newArg2 = p1 as Int
            var newArg3 = p2 as Int
            val isRtl = p3 as Boolean
            if (!isRtl) {
                newArg2 = self.offsetMapping.mapOffset(newArg2)
            }
            if (!isRtl) {
                newArg3 = self.offsetMapping.mapOffset(newArg3)
            }
            var isValid = false
            // When the field is disabled, nothing happens and the result is false.
            if (self.enabled) {
                val cursor = self.value.selection
                val rangeMarker = TextRanges.marker
                // The current selection is packed as a Long, with the start in the upper 32 bits
                // and the end in the lower 32 bits.
                val currentCursorStart = (cursor shr 32).toInt()
                val currentCursorEnd = (cursor and 0xFFFFFFFF).toInt()
                // A request equal to the current selection changes nothing and returns false.
                if (newArg2 != currentCursorStart || newArg3 != currentCursorEnd) {
                    val newCursor = minOf(newArg2, newArg3)
                    val blinking = HandleState.None
                    val maxValue = maxOf(newArg2, newArg3)
                    val maxAllowed = self.value.text.text.length
                    // Out-of-range requests hide the handles and return false. For example, with
                    // text length 10, the range (3, 11) is rejected because 11 is greater than 10,
                    // while (0, 10) is accepted.
                    if (newCursor < 0 || maxValue > maxAllowed) {
                        val blinkingState = self.selectionManager
                        blinkingState.setHandlesVisible(false)
                        blinkingState.setHandleState(blinking)
                    } else {
                        // A collapsed range, or a call with the flag set, hides the handles. A
                        // non-empty range marks the selection as active instead. In both cases the
                        // new value is still sent.
                        if (isRtl || newArg2 == newArg3) {
                            val blinkingState = self.selectionManager
                            blinkingState.setHandlesVisible(false)
                            blinkingState.setHandleState(blinking)
                        } else {
                            self.selectionManager.setSelectionActive(true)
                        }
                        val selectionState = self.state
                        val textState = self.value.text
                        // Keeps the existing text, replaces the selection with the packed range
                        // and passes null for the third FieldValue argument. For example, with
                        // text "hello world" and request (2, 7), onValueChange receives that text
                        // with selection 2 to 7, and the call returns true.
                        val textRange = TextUtils.packRange(newArg2, newArg3)
                        val selectionRange = FieldValue(textState, textRange, null)
                        selectionState.onValueChange.invoke(selectionRange)
                        isValid = true
                    }
                }
            }
            isValid
        }

        // Composed modifier factory. A PixelSize(0) state holder is created once and shared by
        // both lambdas below, so whatever one of them writes to it the other can read.
        6 -> run {
            val sliderColors = captured as SelectionManager
            val modifier = p1 as Modifier
            val measurePolicy = p2 as Composer
            val composableId = p3 as Int
            measurePolicy.startGroup(1980580247)
            val localDensity = measurePolicy.consume(Locals.localDensity)
            val density = localDensity as Density
            val nextSlot = measurePolicy.nextSlot()
            val nextSlot2 = ComposerDefaults.empty
            val remembered = if (nextSlot === nextSlot2) {
                val value = PixelSize(0L)
                val holder = ComposeContext.stateOf(value)
                measurePolicy.updateValue(holder)
                holder
            } else {
                nextSlot
            }
            val holder = remembered as BooleanStateHolder
            val layoutDirectionAndDensity = measurePolicy.changedInstance(sliderColors)
            val nextSlot3 = measurePolicy.nextSlot()
            // The provider lambda is rebuilt only when the SelectionManager instance changes.
            val remembered2 = if (layoutDirectionAndDensity || nextSlot3 === nextSlot2) {
                val sizeLambda = ProviderLambda(8, sliderColors, holder)
                measurePolicy.updateValue(sizeLambda)
                sizeLambda
            } else {
                nextSlot3
            }
            val lambda0 = remembered2 as () -> Any?
            val layoutDirectionAndDensity2 = measurePolicy.changed(density)
            val nextSlot4 = measurePolicy.nextSlot()
            // The offset lambda depends on density, so a new screen density rebuilds it while
            // keeping the same holder.
            val remembered3 = if (layoutDirectionAndDensity2 || nextSlot4 === nextSlot2) {
                val offsetLambda = OffsetLambda(density, holder, 0)
                measurePolicy.updateValue(offsetLambda)
                offsetLambda
            } else {
                nextSlot4
            }
            val function1 = remembered3 as (Any?) -> Any?
            val modifier2 = MagnifierKeys.key
            val measuredModifier = SizedElement(lambda0, function1)
            // The SizedElement is attached after the incoming modifier, so the caller's modifier
            // chain is kept.
            val modifier3 = ModifierUtils.composedWith(modifier, measuredModifier)
            measurePolicy.endGroup(false)
            modifier3
        }

        // Composable content for a card scope: a full-width box with a text label inside. When
        // shouldExecute returns false, the whole group is skipped.
        7 -> run {
            val label = captured as String
            val backStackEntry = p1 as CardScope
            val composer = p2 as Composer
            val deps = p3 as Int
            if (composer.shouldExecute(deps and 1, deps and 17 != 16)) {
                val composable = SizeModifiers.fillWidth
                val key = Alignments.contentAlignment
                val lambda = BoxPolicies.policyFor(key, false)
                val locals = composer.compositionLocal
                // Folds the 64-bit compositionLocal value into an Int by XOR-ing its halves. For
                // example, 0x0000000100000002 becomes 1 xor 2 = 3, which is then stored as the
                // node's key hash.
                val depsFlags = (locals xor (locals ushr 32)).toInt()
                val context = composer.currentLocals()
                val modifier = ModifierUtils.materialize(composable, composer)
                val kSaverScope = NodeSetters.nodeFactory
                // A node is created when inserting and reused otherwise. The setters must run
                // after this and before endGroup(true), in the order measure policy, locals, key
                // hash, reuse and modifier.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(kSaverScope)
                } else {
                    composer.useNode()
                }
                val measurePolicySetter = NodeSetters.measurePolicySetter
                ComposeContext.setProperty(lambda, measurePolicySetter, composer)
                val localsSetter = NodeSetters.localsSetter
                ComposeContext.setProperty(context, localsSetter, composer)
                val keyHashSetter = NodeSetters.keyHashSetter
                ComposeContext.setKeyHash(composer, depsFlags, keyHashSetter)
                val reuseSetter = NodeSetters.reuseSetter
                ComposeContext.invokeSetter(composer, reuseSetter)
                val modifierSetter = NodeSetters.modifierSetter
                ComposeContext.setProperty(modifier, modifierSetter, composer)
                val fontWeight = FontWeight.strong
                val fontSize = TextUnits.sp(16)
                // The label is drawn at 16 sp in FontWeight.strong with padding. The remaining
                // numeric arguments are passed through unchanged.
                TextComposable.text(
                    label, Paddings.padding(EmptyModifier.instance, 8f, 0f, 2), 0L, fontSize, fontWeight, 0L,
                    TextAlignment(3), 0L, 2, false, 2, 0, null, composer, 1597488, 24960, 240556
                )
                composer.endGroup(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Measure block that sets the height. The captured lambda is called on every measure, so a
        // new Dimension takes effect on the next layout pass.
        8 -> run {
            val self = captured as () -> Any?
            val scope = p1 as MeasureScope
            val measurable = p2 as Measurable
            val incomingConstraints = p3 as Constraints
            val dimensionDp = self.invoke() as Dimension
            val dimensionValue = dimensionDp.value
            val constraintsValue = incomingConstraints.value
            val constraintMatrix = Float.NaN
            val heightDivider = 0
            // An unspecified value, held as NaN, gives height 0. Otherwise the value is rounded to
            // pixels, for example 24 at density 2 gives 48. The NaN check goes through
            // Dimension.isSame because a primitive NaN never equals itself under ==.
            var calculatedHeight = if (!Dimension.isSame(dimensionValue, constraintMatrix)) scope.roundToPx(dimensionValue)
            else heightDivider
            // The pixel height is fitted to the incoming constraints and then used to build the
            // child's constraints.
            val finalHeight = ConstraintsUtil.constrainHeight(calculatedHeight, constraintsValue)
            val modifiedConstraints =
                Constraints.copy(incomingConstraints.value, 0, 0, finalHeight, 0, 11)
            val placeable = measurable.measure(modifiedConstraints)
            // The layout takes the child's measured size and places it with LayoutActionHandler in
            // mode 3.
            val handlerFactory = LayoutActionHandler(placeable, 3)
            scope.layout(placeable.width, placeable.height, emptyMap(), handlerFactory)
        }

        else -> run {
            // Drag callback. Only the second pointer change is used: its position is reported to
            // the observer as a cursor-handle drag. The first argument and the offset are ignored.
            val handler = captured as GestureHandler
            val wheelEvent = p1 as PointerChange
            val gestureState = p2 as PointerChange
            val interactionSource = p3 as PointOffset
            val currentState = gestureState.position
            handler.observer.onDrag(currentState, HandleMode.cursor)
            Unit
        }
    }
}
