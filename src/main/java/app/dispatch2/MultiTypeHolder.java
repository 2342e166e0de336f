/*
 * Acts as one holder class whose int kind selects which of many unrelated jobs an instance does,
 * with three untyped slots (primary, secondary, tertiary) holding that job's state. Each
 * constructor fixes kind and fills the slots. Each method casts the slots to the types its own job
 * expects, so a method called on an instance built for another kind fails with ClassCastException
 * or NullPointerException. The jobs include applying child changes to a LayoutNode tree through a
 * stack of current nodes, per-thread value storage, JSON indentation and writing, system-id rows
 * in a work database, extractor selection by sniffing, and emoji segmentation. Other jobs are
 * loudness-controller codec tracking and waiting briefly for an analytics callback.
 */
package app.dispatch2;

import app.adapter.ObjectAdapter;

import analytics.Reporter;
import analytics.Tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.y_2;
import androidx.lifecycle.z_2;
import androidx.work.impl.WorkDatabase_Impl;

import async.ResultCallback;
import async.TaskRunnable;

import audio.AudioTrackHolder;
import audio.Measurer;
import audio.NameFormatter;

import kotlin.Unit;

import cast.Holder;

import check.Preconditions;

import clock.WallClock;

import codec.CodecCallback;
import codec.CodecRegistry;

import collect.BuiltList;
import collect.CollectionHelpers;
import collect.ImmutableLists;
import collect.ListBuilder;
import collect.ListIteratorImpl;

import collection.IdSet;
import collection.WebViewDisposable;

import com.sytafen.bdsp.R;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.internal.ads.hl;
import com.google.android.gms.internal.ads.nz1;
import com.google.android.gms.internal.ads.u9;
import com.google.android.gms.internal.ads.zy1;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.coroutines.Continuation;

import draw.Session;

import emoji.EmojiNode;
import emoji.MetadataConsumer;
import emoji.TextPaintCache;
import emoji.TextRun;
import emoji.TypefaceHolder;

import encoders.EncoderRegistry;
import encoders.EncodingException;
import encoders.ObjectEncoder;

import encoding.EncoderContext;

import event.Priority;

import executor.Dispatcher;
import executor.TaskExecutor;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorsFactory;

import flatbuffer.FlatBufferTable;

import app.coroutine.FlowCollector;
import app.coroutine.FlowProducer;
import app.coroutine.FlowTransform;
import app.coroutine.SuspendTransform;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import functions.Lambda0;

import graphics.Listener;

import guard.Guards;

import handler.HandlerFactory;
import handler.IdentifierFactory;

import inject.Emitter;

import interval.IntervalTracker;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import json.IndentOptions;
import json.JsonContainer;
import json.JsonHelper;
import json.JsonLiteral;
import json.JsonNode;
import json.JsonValue;

import app.ui.lambda.CancelSignal;
import app.ui.lambda.ContinuationWrapper;

import layer.LayerController;

import loader.ResourceKey;

import logging.Logger;

import merge.FlowMerger;

import message.EventMessage;

import modifier.ModifierNode;

import node.ChangeKind;
import androidx.compose.ui.node.LayoutNode;
import node.ModifierHead;
import androidx.compose.ui.node.NodeChain;
import node.NodeOwner;
import node.NodeSet;

import parsing.ExtractorException;
import parsing.ExtractorOutput;

import persistence.Database;
import persistence.QueryStatement;
import persistence.SharedStatement;

import platform.ComposeOwner;

import player.DeviceIdListener;
import player.ExoPlayerImpl;
import player.HandlerRunnable;
import player.ResourceEntry;
import player.ResourceManager;

import pool.ObjectPool;

import provide.Provider;

import rect.RectManager;

import resource.ResourceHandle;

import runtime.StateListener;
import runtime.UiStateHolder;

import scope.ParallelScope;

import semantics.IdGenerator;
import semantics.NodeCapabilities;
import semantics.NodeFlags;

import serial.SerialExecutor;

import snapshot.ComposableLambdaKt;
import snapshot.InstanceProvider;
import snapshot.NoThreadValue;
import snapshot.ValueStorage;

import sqlite.StatementHandle;

import state.StateSource;

import strings.Joiner;

import style.Dimension;
import style.Style;
import style.ViewModifier;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import text.Appender;
import text.Spaces;

import trace.Tracing;

import tracking.LayoutTracker;

import transport.TransportContext;
import transport.TransportRuntime;

import tree.Sink;

import androidx.compose.ui.unit.Density;
import unit.TrackSource;

import upstream.DataSource;

import util.Assertions;

import vector.CounterHolder;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import visitor.Subscriber;

import workdb.DeleteAdapter;
import workdb.InsertionAdapter;
import workdb.SystemIdInfo;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared holder whose behaviour depends on {@link #kind}; the three slots hold kind-specific state.
 */
public class MultiTypeHolder implements AppSetIdClient, ResultCallback, FlowProducer, Sink, StateListener, TaskExecutor, Reporter, Tracker, Subscriber, Emitter {
    public static MultiTypeHolder sharedInstance;
    /**
     * Set once by every constructor and read only by get() and clone(); other methods rely on the
     * caller having used the matching constructor.
     */
    public final int kind;
    /**
     * The meaning and type of primary, secondary and tertiary differ per kind; the constructors
     * further down show which object each kind stores in which slot.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Builds the kinds whose state this class creates itself; any kind value not listed below gets
     * the three WeakHashMaps, whose keys do not keep their objects from being collected.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            // Kind 4: per-thread values. The AtomicReference holds an immutable-style ValueStorage
            // snapshot read without locking, and secondary is a plain Object used only as the lock
            // that serialises set().
            case 4:
                this.primary = new AtomicReference<>(ComposableLambdaKt.EMPTY_STORAGE);
                this.secondary = new Object();
                return;
            // Kind 6: primary and secondary start as separate b_2 instances built from the same
            // arguments, and tertiary is the list that clone() copies element by element.
            case 6:
                this.primary = new b_2("", 0L, null);
                this.secondary = new b_2("", 0L, null);
                this.tertiary = new ArrayList<>();
                return;
            // Kind 14: three CounterHolders that applyChange, hasPendingWork and isManaged read as
            // separate node queues.
            case 14:
                this.primary = new CounterHolder(9);
                this.secondary = new CounterHolder(9);
                this.tertiary = new CounterHolder(9);
                return;
            // Kind 18: primary is the set of MediaCodecs that resetController and removeCodec keep
            // in step with the loudness controller stored later in tertiary.
            case 18: {
                CodecRegistry codecRegistry = CodecRegistry.INSTANCE;
                this.primary = new HashSet<>();
                this.secondary = codecRegistry;
                return;
            }
            default:
                this.primary = new WeakHashMap<>();
                this.secondary = new WeakHashMap<>();
                this.tertiary = new WeakHashMap<>();
                return;
        }
    }

    /**
     * Kind 0: keeps the context for preference access and owns two single-thread executors; the
     * scheduled one carries the periodic task and the other runs getAppSetIdInfo work.
     */
    public MultiTypeHolder(Context context) {
        this.kind = 0;
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.secondary = newSingleThreadScheduledExecutor;
        this.tertiary = Executors.newSingleThreadExecutor();
        this.primary = context;
        // The task first runs immediately (initial delay 0) and then every 86400 seconds, that is
        // once a day, on the scheduled executor's single thread.
        newSingleThreadScheduledExecutor.scheduleAtFixedRate(new b0_2(this, 12), 0L, 86400L, TimeUnit.SECONDS);
    }

    /**
     * Generic constructor for kinds whose three slot objects are built by the caller, such as the
     * TransportRuntime factory used by get() or the listener-list removal.
     */
    public MultiTypeHolder(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * Stores the current wall-clock time in milliseconds in the app-set preferences; commit()
     * writes synchronously and returns false on failure, which is logged and turned into
     * AppSetIdException.
     */
    public static final void recordLastUsedTime(Context context) throws AppSetIdException {
        SharedPreferences preferences = getPreferences(context);
        long currentTimeMillis = System.currentTimeMillis();
        if (!preferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
            String valueOf = String.valueOf(context.getPackageName());
            Log.e("AppSet", valueOf.length() != 0 ? "Failed to store app set ID last used time for App ".concat(valueOf) : new String("Failed to store app set ID last used time for App "));
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the preferences file is visible only to this app.
     */
    public static final SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }

    /**
     * Starts a new line and pads it for the given nesting level. Example: level 3 with indentWidth
     * 4 gives 12 spaces; with maxWidth 8 that is cut to 8, and maxWidth -1 means no cap.
     */
    public void appendIndent(int i) {
        Appender appender = ((Appender) this.secondary).appendChar('\n');
        IndentOptions indentOptions = (IndentOptions) this.tertiary;
        int i2 = i * indentOptions.indentWidth;
        int i3 = indentOptions.maxWidth;
        String[] strArr = Spaces.SPACES;
        int i4 = 0;
        // Negative widths and maxWidth below -1 are rejected here, before the width is used as an
        // array index or array size.
        Guards.require("width must be >= 0", i2 >= 0);
        Guards.require(i3 >= -1);
        if (i3 != -1) {
            i2 = Math.min(i2, i3);
        }
        String[] strArr2 = Spaces.SPACES;
        String padding;
        // Widths below 21 come from the cached padding strings.
        if (i2 < 21) {
            padding = strArr2[i2];
        } else {
            // Widths of 21 or more are built by filling a char array with spaces, so any width is
            // supported at the cost of a new string.
            char[] chars = new char[i2];
            for (; i4 < i2; i4++) {
                chars[i4] = ' ';
            }
            padding = String.valueOf(chars);
        }
        appender.append(padding);
    }

    /**
     * Tree descent: pushes the current node (tertiary) on the stack in secondary and makes the
     * given object current, so later insertAt, move and removeRange act on it.
     */
    @Override
    public void consume(Object obj) {
        ((ArrayList) this.secondary).add(this.tertiary);
        this.tertiary = obj;
    }

    /**
     * Tree ascent: restores the node that was current before the matching consume; calling it with
     * an empty stack makes remove(-1) throw.
     */
    @Override
    public void pop() {
        ArrayList stack = (ArrayList) this.secondary;
        this.tertiary = stack.remove(stack.size() - 1);
    }

    /**
     * Kind 22: every task goes through the SerialExecutor wrapped around the caller's executor
     * service.
     */
    public void execute(Runnable runnable) {
        ((SerialExecutor) this.primary).execute(runnable);
    }

    /**
     * Only checks the object is a LayoutNode (the cast throws otherwise); no change is applied to
     * the tree.
     */
    @Override
    public void ignoreChange(int i, Object obj) {
        LayoutNode layoutNode = (LayoutNode) obj;
    }

    /**
     * Inserts under the current node from the consume/pop stack, not under the root.
     */
    @Override
    public void insertAt(int i, Object obj) {
        LayoutNode layoutNode = (LayoutNode) obj;
        ((LayoutNode) this.tertiary).insertAt(i, layoutNode);
    }

    @Override
    public void move(int i, int i2, int i3) {
        ((LayoutNode) this.tertiary).move(i, i2, i3);
    }

    /**
     * Uses the root node (primary) rather than the current one; nothing happens while the root has
     * no owner.
     */
    @Override
    public void remeasure() {
        NodeOwner nodeOwner = ((LayoutNode) this.primary).owner;
        if (nodeOwner != null) {
            ((ComposeOwner) nodeOwner).remeasureAll();
        }
    }

    /**
     * Passes start index and count straight to the current node's removeAt.
     */
    @Override
    public void removeRange(int i, int i2) {
        ((LayoutNode) this.tertiary).removeAt(i, i2);
    }

    /**
     * Prepares the current node for reuse. The order matters: view holder and layer reset,
     * modifier reset cycle, id change with owner bookkeeping, modifier detach and chain clear,
     * then tracing and the rect manager under the new id.
     */
    @Override
    public void reuse() {
        LayoutNode layoutNode = (LayoutNode) this.tertiary;
        NodeChain nodeChain = layoutNode.nodes;
        // Precondition: the node must be attached; otherwise Preconditions.fail reports it.
        if (!layoutNode.isAttached()) {
            Preconditions.fail("onReuse is only expected on attached node");
        }
        AndroidViewHolder androidViewHolder = layoutNode.viewHolder;
        if (androidViewHolder != null) {
            View view = androidViewHolder.view;
            // A holder that no longer parents its view gets the view added back; one that still
            // does only runs its onReuse callback.
            if (view.getParent() != androidViewHolder) {
                androidViewHolder.addView(view);
            } else {
                androidViewHolder.onReuse.invoke();
            }
        }
        LayerController layerController = layoutNode.layer;
        if (layerController != null) {
            layerController.setEnabled(false);
        }
        layoutNode.lastLayerDrawingWasSkipped = false;
        // A dirty inner layer wrapper is only cleared; the modifier reset cycle below runs only
        // when the flag was already false.
        if (layoutNode.innerLayerWrapperIsDirty) {
            layoutNode.innerLayerWrapperIsDirty = false;
        } else {
            // Three separate passes from the tail through parent links call onReset, then onReuse,
            // then onRelease on attached modifiers, so each phase finishes for all modifiers
            // before the next starts.
            ModifierNode modifierHead = (ModifierHead) nodeChain.tail;
            for (ModifierNode modifierNode = modifierHead; modifierNode != null; modifierNode = modifierNode.parent) {
                if (modifierNode.attached) {
                    modifierNode.onReset();
                }
            }
            for (ModifierNode modifierNode2 = modifierHead; modifierNode2 != null; modifierNode2 = modifierNode2.parent) {
                if (modifierNode2.attached) {
                    modifierNode2.onReuse();
                }
            }
            for (; modifierHead != null; modifierHead = modifierHead.parent) {
                if (modifierHead.attached) {
                    modifierHead.onRelease();
                }
            }
        }
        // The old id is kept because the owner's node map and the tracing id set are still keyed
        // by it.
        int i = layoutNode.id;
        NodeOwner nodeOwner = layoutNode.owner;
        if (nodeOwner != null) {
            // The rect manager drops the node here, before the id changes, and gets it back under
            // the new id at the end of this method.
            RectManager rectManager = ((ComposeOwner) nodeOwner).getRectManager();
            if (rectManager != null) {
                rectManager.remove(layoutNode);
            }
        }
        // New ids come from the shared counter via addAndGet(1), so each reuse gets a value not
        // handed out before in this process, unless the counter overflows.
        layoutNode.id = IdGenerator.counter.addAndGet(1);
        NodeOwner nodeOwner2 = layoutNode.owner;
        if (nodeOwner2 != null) {
            // Re-keys the owner's node map: the entry under the old id is removed and the node is
            // stored under its new id.
            ComposeOwner composeOwner = (ComposeOwner) nodeOwner2;
            composeOwner.getLayoutNodes().remove(i);
            composeOwner.getLayoutNodes().put(layoutNode.id, layoutNode);
        }
        // Each modifier from head to the end of the child links is detached before the chain is
        // cleared.
        for (ModifierNode modifierNode3 = (ModifierNode) nodeChain.head; modifierNode3 != null; modifierNode3 = modifierNode3.child) {
            modifierNode3.onDetach();
        }
        nodeChain.clear();
        // Measurement is invalidated only when the cleared chain still reports has(8).
        if (nodeChain.has(8)) {
            layoutNode.invalidateMeasure();
        }
        LayoutNode.markDetached(layoutNode);
        NodeOwner nodeOwner3 = layoutNode.owner;
        if (nodeOwner3 != null) {
            ComposeOwner composeOwner2 = (ComposeOwner) nodeOwner3;
            // Tracing bookkeeping runs only while tracing is enabled and the owner has a layout
            // tracker.
            if (ComposeOwner.isTracingEnabled()) {
                LayoutTracker layoutTracker = composeOwner2.layoutTracker;
                if (layoutTracker != null) {
                    ComposeOwner composeOwner3 = layoutTracker.owner;
                    IntervalTracker intervalTracker = layoutTracker.tracker;
                    IdSet idSet = layoutTracker.ids;
                    // The old id, if tracked, gets a final track call with false; a node whose
                    // capabilities include LAYOUT is then registered under its new id and tracked
                    // with true.
                    if (idSet.contains(i)) {
                        intervalTracker.track(composeOwner3, i, false);
                    }
                    NodeCapabilities capabilities = layoutNode.getCapabilities();
                    if (capabilities != null && capabilities.flags.has(NodeFlags.LAYOUT)) {
                        idSet.add(layoutNode.id);
                        intervalTracker.track(composeOwner3, layoutNode.id, true);
                    }
                }
            }
        }
        // Re-adds the node to the rect manager under its new id; the true argument is passed on
        // unchanged.
        NodeOwner nodeOwner4 = layoutNode.owner;
        if (nodeOwner4 != null) {
            RectManager rectManager2 = ((ComposeOwner) nodeOwner4).getRectManager();
            if (rectManager2 != null) {
                rectManager2.update(layoutNode, true);
            }
        }
    }

    /**
     * Dispatches on the value's runtime type. The JsonLiteral test uses exact class equality, so a
     * subclass of JsonLiteral falls through to the later checks.
     */
    @Override
    public void writeItem(int i, JsonValue jsonValue) {
        if (jsonValue.getClass() == JsonLiteral.class) {
            drawLayout((JsonLiteral) jsonValue, 0, i);
            return;
        }
        if (jsonValue instanceof JsonNode) {
            drawStyled((JsonNode) jsonValue, i);
            return;
        }
        // Anything not a JsonLiteral or JsonNode must be a JsonContainer, or this cast throws
        // ClassCastException.
        drawSpan((JsonContainer) jsonValue, i);
    }

    /**
     * Kind 14: files a node into the queues chosen by the change's ordinal. Ordinals 0 and 1 fill
     * primary or secondary and always also tertiary; ordinals 2 and 3 pick between tertiary and
     * primary or secondary.
     */
    public void applyChange(LayoutNode layoutNode, ChangeKind changeKind) {
        CounterHolder counterHolder = (CounterHolder) this.primary;
        CounterHolder counterHolder2 = (CounterHolder) this.secondary;
        CounterHolder counterHolder3 = (CounterHolder) this.tertiary;
        int ordinal = changeKind.ordinal();
        if (ordinal == 0) {
            counterHolder.add(layoutNode);
            counterHolder3.add(layoutNode);
        } else if (ordinal == 1) {
            counterHolder2.add(layoutNode);
            counterHolder3.add(layoutNode);
        } else if (ordinal == 2) {
            // For ordinals 2 and 3 the parent decides: a node with a parent goes only to tertiary,
            // and a parentless node goes to primary (ordinal 2) or secondary (ordinal 3).
            if (layoutNode.parent != null) {
                counterHolder3.add(layoutNode);
            } else {
                counterHolder.add(layoutNode);
            }
        } else if (ordinal == 3) {
            if (layoutNode.parent != null) {
                counterHolder3.add(layoutNode);
            } else {
                counterHolder2.add(layoutNode);
            }
        } else {
            // Any ordinal above 3 is treated as cancellation and thrown.
            throw new CancelSignal();
        }
    }

    /**
     * Kind 4 returns the value stored for the current thread; other kinds build a {@link TransportRuntime}.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 4: {
                // The value returned by currentValue() is compared with NoThreadValue.THREAD_ID;
                // on a match the single tertiary slot is used instead of the storage.
                long currentValue = ComposableLambdaKt.currentValue();
                Object value;
                if (currentValue == NoThreadValue.THREAD_ID) {
                    value = this.tertiary;
                } else {
                    // Reads the current snapshot without locking; a thread with no entry yet gets
                    // null.
                    ValueStorage valueStorage = (ValueStorage) ((AtomicReference) this.primary).get();
                    int indexOf = valueStorage.indexOf(currentValue);
                    value = indexOf >= 0 ? valueStorage.values[indexOf] : null;
                }
                return value;
            }
            default: {
                // Any kind not handled above builds a new TransportRuntime on each call, with two
                // new pools (3 and 2 passed in) and values drawn from the three provider slots.
                ObjectPool objectPool = new ObjectPool(3);
                ObjectPool objectPool2 = new ObjectPool(2);
                WallClock wallClock = (WallClock) ((InstanceProvider) this.primary).get();
                hl settings = (hl) ((Provider) this.secondary).get();
                ParallelScope parallelScope = (ParallelScope) ((ParallelScope) this.tertiary).get();
                return new TransportRuntime(objectPool, objectPool2, wallClock, settings, parallelScope);
            }
        }
    }

    /**
     * Kind 24: sends the event and blocks the caller until onAnalyticsEvent sees "_ae" or 500 ms
     * pass. The lock on secondary lets only one call at a time own the latch.
     */
    @Override
    public void logAnalyticsEvent(Bundle bundle) {
        synchronized (this.secondary) {
            Logger logger = Logger.INSTANCE;
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle);
            // The latch must be in tertiary before dispatch, so a callback arriving during
            // dispatch already finds it and counts it down.
            this.tertiary = new CountDownLatch(1);
            ((ObjectAdapter) this.primary).dispatch(bundle);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                // A true result means the callback counted down in time; false means the 500 ms
                // ran out. Either way the method continues and returns normally.
                if (((CountDownLatch) this.tertiary).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.");
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException unused) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            // Clearing the latch makes later "_ae" callbacks do nothing until the next
            // logAnalyticsEvent.
            this.tertiary = null;
        }
    }

    /**
     * Only an event named "_ae" that arrives while a latch is set releases the waiting
     * logAnalyticsEvent; all other names are ignored.
     */
    @Override
    public void onAnalyticsEvent(String name, Bundle bundle) {
        CountDownLatch latch = (CountDownLatch) this.tertiary;
        if (latch != null && "_ae".equals(name)) {
            latch.countDown();
        }
    }

    /**
     * Kind 19: looks up the system id row for one work spec id. Returns null when no row matches,
     * and uses only the first row if several do.
     */
    public SystemIdInfo getSystemIdInfo(String workSpecId) {
        Database database = (WorkDatabase_Impl) this.primary;
        QueryStatement statement = QueryStatement.acquire(1,
                "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        // A null id is bound as SQL NULL; because "work_spec_id = NULL" is never true in SQL, a
        // null id always yields null.
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        SystemIdInfo systemIdInfo;
        try {
            // The values g5_2.s returns for the two column names are used as the cursor positions
            // for getString and getInt.
            int columnIndex = g5_2.s(cursor, "work_spec_id");
            int columnIndex2 = g5_2.s(cursor, "system_id");
            if (cursor.moveToFirst()) {
                String str = cursor.getString(columnIndex);
                int systemId = cursor.getInt(columnIndex2);
                systemIdInfo = new SystemIdInfo(str, systemId);
            } else {
                systemIdInfo = null;
            }
        } finally {
            // Cursor and statement are released in finally, so a failing read does not leak
            // either.
            cursor.close();
            statement.release();
        }
        return systemIdInfo;
    }

    /**
     * The insert runs inside a transaction that is marked successful only if the adapter's insert
     * returns without throwing; endTransaction runs in any case.
     */
    public void insertSystemIdInfo(SystemIdInfo systemIdInfo) {
        Database database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((InsertionAdapter) this.secondary).insert(systemIdInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the rows for one work spec id using the shared delete statement inside a
     * transaction; a null id is bound as SQL NULL.
     */
    public void removeSystemIdInfo(String workSpecId) {
        Database database = (WorkDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        // The acquired handle is released in the finally block after endTransaction, so it goes
        // back to the shared statement even when the delete throws.
        SharedStatement sharedStatement = (DeleteAdapter) this.tertiary;
        StatementHandle statementHandle = sharedStatement.acquire();
        if (workSpecId == null) {
            statementHandle.bindNull(1);
        } else {
            statementHandle.bindString(1, workSpecId);
        }
        database.beginTransaction();
        try {
            statementHandle.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            sharedStatement.release(statementHandle);
        }
    }

    /**
     * Removes the stored callback (tertiary) from the list kept under key secondary. The list is
     * written back only if it still has entries; an emptied list is not put again.
     */
    public void removeListenerEntry() {
        WebViewDisposable webViewDisposable = (WebViewDisposable) this.primary;
        String str = (String) this.secondary;
        List list = (List) webViewDisposable.get(str);
        if (list != null) {
            list.remove((Lambda0) this.tertiary);
        }
        if (list != null && !list.isEmpty()) {
            webViewDisposable.put(str, list);
        }
    }

    /**
     * Kind 18: replaces the loudness controller for the given session id. The old controller is
     * closed before the new one is created, and every codec in the set is registered again.
     */
    public void resetController(int i) {
        LoudnessCodecController loudnessCodecController = (LoudnessCodecController) this.tertiary;
        if (loudnessCodecController != null) {
            loudnessCodecController.close();
            this.tertiary = null;
        }
        LoudnessCodecController create = u9.c(i, new CodecCallback(this));
        this.tertiary = create;
        // The iterator's own remove drops codecs the new controller refuses (addMediaCodec returns
        // false), so the set holds only codecs the current controller accepted.
        Iterator it = ((HashSet) this.primary).iterator();
        while (it.hasNext()) {
            if (!create.addMediaCodec((MediaCodec) it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Returns the applier to its start state: the stack is emptied and the root becomes current
     * again before the root itself is reset.
     */
    public void resetState() {
        ((ArrayList) this.secondary).clear();
        this.tertiary = this.primary;
        ((LayoutNode) this.primary).reset();
    }

    /**
     * Builder-style setter: null is rejected at once, so build() only reports a missing backend
     * name when this setter was never called.
     */
    public void setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.primary = backendName;
    }

    /**
     * Collects the name of each missing required property. Example: neither set gives "Missing
     * required properties: backendName priority"; the byte array in secondary is optional and may
     * stay null.
     */
    public TransportContext build() {
        String str = ((String) this.primary) == null ? " backendName" : "";
        if (((Priority) this.tertiary) == null) {
            str = str.concat(" priority");
        }
        if (str.isEmpty()) {
            return new TransportContext((String) this.primary, (byte[]) this.secondary, (Priority) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * The i2 argument is not passed on, and the flags always have bit 1 set; writeItem passes 0,
     * so writeLiteral receives 1.
     */
    public void drawLayout(JsonLiteral jsonLiteral, int i, int i2) {
        JsonHelper.writeLiteral((Appender) this.secondary, jsonLiteral.getValue(), (IndentOptions) this.tertiary, i | 1);
    }

    /**
     * Writes the container with the shared appender and indent options; the index argument is not
     * used.
     */
    public void drawSpan(JsonContainer jsonContainer, int i) {
        jsonContainer.writeTo((Appender) this.secondary, (IndentOptions) this.tertiary);
    }

    public void drawStyled(JsonNode jsonNode, int i) {
        jsonNode.writeTo((Appender) this.secondary, (IndentOptions) this.tertiary);
    }

    /**
     * Same as drawStyled but through writeInline, which writeValue uses for its JsonNode values.
     */
    public void drawTextRun(JsonNode jsonNode, int i) {
        jsonNode.writeInline((Appender) this.secondary, (IndentOptions) this.tertiary);
    }

    /**
     * Kind 6 gets a deep copy: the copy is built from a clone of primary (its constructor then
     * clones that again for secondary), and each event in the list is cloned into the copy's list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 6: {
                MultiTypeHolder copy = new MultiTypeHolder(((b_2) this.primary).clone());
                ArrayList events = (ArrayList) this.tertiary;
                int size = events.size();
                int i = 0;
                while (i < size) {
                    Object event = events.get(i);
                    i++;
                    ((ArrayList) copy.tertiary).add(((b_2) event).clone());
                }
                return copy;
            }
            default:
                return super.clone();
        }
    }

    /**
     * Kind 9: merges the producer and the transform flow through the stored suspend lambda into
     * the collector. The result is either the suspension marker, passed through, or Unit once
     * collection finished.
     */
    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        FlowProducer[] producers = {(FlowProducer) this.primary, (FlowTransform) this.secondary};
        SuspendTransform suspendTransform = new SuspendTransform((Function3) (SuspendLambda) this.tertiary, null);
        FlowMerger flowMerger = new FlowMerger(producers, suspendTransform, flowCollector, null);
        ContinuationWrapper continuationWrapper = new ContinuationWrapper(continuation.getContext(), continuation, 1);
        Object result = l4_2.v(continuationWrapper, continuationWrapper, flowMerger);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any finished result other than the suspension marker is replaced by Unit, so callers
        // never see the merger's own return value.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * Returns the tertiary slot as it stands, which for kind 4 is the value kept for the sentinel
     * id and for the tree applier is the current node.
     */
    public Object getHolder() {
        return this.tertiary;
    }

    /**
     * Kind 4 writer paired with get(): the sentinel id writes the tertiary slot without locking,
     * and other ids go through the storage under the secondary lock.
     */
    public void set(Object obj) {
        long currentValue = ComposableLambdaKt.currentValue();
        if (currentValue == NoThreadValue.THREAD_ID) {
            this.tertiary = obj;
            return;
        }
        synchronized (this.secondary) {
            ValueStorage valueStorage = (ValueStorage) ((AtomicReference) this.primary).get();
            int indexOf = valueStorage.indexOf(currentValue);
            // An existing entry is overwritten in place; a new id instead publishes a new storage
            // from withValue, which readers pick up from the AtomicReference.
            if (indexOf >= 0) {
                valueStorage.values[indexOf] = obj;
                return;
            }
            ((AtomicReference) this.primary).set(valueStorage.withValue(currentValue, obj));
        }
    }

    /**
     * Kind 0: hands a new completion source to a TaskRunnable on the single-thread executor and
     * returns the source's task at once, before the runnable has run.
     */
    @Override
    public Task getAppSetIdInfo() {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        ((ExecutorService) this.tertiary).execute(new TaskRunnable(13, this, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    /**
     * Kind 7: drops the handle registered for the key and decrements the reference count of its
     * manager entry under the entry's own lock.
     */
    public void releaseResource(ResourceKey resourceKey) {
        ResourceHandle resourceHandle = (ResourceHandle) ((HashMap) this.primary).remove(resourceKey);
        // getClass() on the removed handle throws NullPointerException when the key had no handle,
        // before the manager is touched.
        resourceHandle.getClass();
        ResourceEntry resourceEntry = (ResourceEntry) ((ResourceManager) this.tertiary).entries.get(resourceHandle);
        if (resourceEntry != null) {
            synchronized (resourceEntry) {
                resourceEntry.refCount--;
            }
        }
    }

    /**
     * Calls the function with the holder's tertiary value first and the given object second.
     */
    @Override
    public void apply(Object obj, Function2 function2) {
        function2.invoke(getHolder(), obj);
    }

    /**
     * True when any of the three queues holds at least one node; false only when all three are
     * empty.
     */
    public boolean hasPendingWork() {
        return !(((NodeSet) ((CounterHolder) this.primary).nodes).isEmpty()
                && ((NodeSet) ((CounterHolder) this.tertiary).nodes).isEmpty()
                && ((NodeSet) ((CounterHolder) this.secondary).nodes).isEmpty());
    }

    /**
     * True only for a node that has a parent and is queued in primary or secondary; the tertiary
     * queue is not checked.
     */
    public boolean isManaged(LayoutNode layoutNode) {
        boolean hasParent = layoutNode.parent != null;
        boolean queued = ((NodeSet) ((CounterHolder) this.primary).nodes).contains(layoutNode)
                || ((NodeSet) ((CounterHolder) this.secondary).nodes).contains(layoutNode);
        return hasParent && queued;
    }

    /**
     * Kind 5: when loading fails, the placeholder view in primary is hidden with GONE, so it takes
     * no layout space.
     */
    @Override
    public void onFailure(Throwable th) {
        ((View) this.primary).setVisibility(View.GONE);
    }

    /**
     * Kind 5: swaps the loaded view into the placeholder's position, copying its layout params and
     * giving it the placeholder id, then asks the holder's controller to show it.
     */
    @Override
    public void onSuccess(Object obj) {
        View view = (View) obj;
        ViewGroup viewGroup = (ViewGroup) this.secondary;
        View view2 = (View) this.primary;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        // The placeholder must carry layout params, because the new view takes them over; without
        // them nothing is swapped and the method throws.
        if (layoutParams == null) {
            throw new IllegalStateException("The media route button placeholder missing layout params.");
        }
        view.setId(R.id.exo_media_route_button_placeholder);
        view.setLayoutParams(layoutParams);
        // The index is read before the placeholder is removed, so the new view lands exactly where
        // the placeholder was.
        int indexOfChild = viewGroup.indexOfChild(view2);
        viewGroup.removeView(view2);
        viewGroup.addView(view, indexOfChild);
        view.setVisibility(View.VISIBLE);
        ((Holder) this.tertiary).controller.show(view, true);
    }

    /**
     * Only JsonNode values are written, inline; any other value type is silently skipped.
     */
    @Override
    public void writeValue(int i, JsonValue jsonValue) {
        if (jsonValue instanceof JsonNode) {
            drawTextRun((JsonNode) jsonValue, i);
        }
    }

    /**
     * Decides whether the text run between i and i2 is drawn as one glyph by the cached paint and
     * caches the answer in the run's flags. Bit 1 means a glyph exists, bit 0 means none, and bit
     * 2 is kept as is.
     */
    public boolean hasGlyphFor(CharSequence charSequence, int i, int i2, TextRun textRun) {
        // The paint is asked only while neither of the two low bits is set, so each run is checked
        // at most once.
        if ((textRun.flags & 3) == 0) {
            TypefaceHolder typefaceHolder = (TypefaceHolder) this.tertiary;
            FlatBufferTable table = textRun.table();
            int offset = table.offset(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            TextPaintCache textPaintCache = (TextPaintCache) typefaceHolder;
            textPaintCache.getClass();
            // The StringBuilder comes from a thread-local and is reset before use, so concurrent
            // callers do not share a buffer.
            ThreadLocal threadLocal = TextPaintCache.builders;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            for (int i3 = i; i3 < i2; i3++) {
                sb.append(charSequence.charAt(i3));
            }
            Paint paint = textPaintCache.paint;
            String sb2 = sb.toString();
            int i4 = Tracing.initTrigger;
            boolean hasGlyph = paint.hasGlyph(sb2);
            int i5 = textRun.flags & 4;
            // Example: flags 4 with a glyph found becomes 4|2 = 6, and 6 & 3 == 2 gives true;
            // without a glyph it becomes 5, and 5 & 3 == 1 gives false.
            textRun.flags = hasGlyph ? i5 | 2 : i5 | 1;
        }
        return (textRun.flags & 3) == 2;
    }

    /**
     * Builds a fresh encoder context on the given stream for each message, from the two encoder
     * maps and the fallback registry, then encodes with the encoder registered for EventMessage.
     */
    public void encodeMessage(EventMessage message, ByteArrayOutputStream output) throws IOException {
        HashMap encoders = (HashMap) this.primary;
        EncoderContext encoderContext = new EncoderContext(output, encoders, (HashMap) this.secondary, (EncoderRegistry) this.tertiary);
        // With no encoder registered for EventMessage, EncodingException is thrown before anything
        // is written.
        ObjectEncoder objectEncoder = (EncoderRegistry) encoders.get(EventMessage.class);
        if (objectEncoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(EventMessage.class));
        }
        objectEncoder.encode(message, encoderContext);
    }

    /**
     * Kind 12: appends a new Measurer and a Style with default values after the caller's
     * modifiers, so both always run after the given ones.
     */
    public MultiTypeHolder(ViewModifier[] viewModifierArr) {
        super();
        this.kind = 12;
        Measurer measurer = new Measurer();
        Style style = new Style();
        style.scaleX = 1.0f;
        style.scaleY = 1.0f;
        Dimension dimension = Dimension.DEFAULT;
        style.left = dimension;
        style.top = dimension;
        style.right = dimension;
        style.bottom = dimension;
        style.underlay = style.overlay = ViewModifier.NONE;
        style.gravity = -1;
        // Example: three given modifiers give an array of length 5, with the measurer at index 3
        // and the style at index 4; the given array itself is not changed.
        ViewModifier[] viewModifierArr2 = new ViewModifier[viewModifierArr.length + 2];
        this.primary = viewModifierArr2;
        System.arraycopy(viewModifierArr, 0, viewModifierArr2, 0, viewModifierArr.length);
        this.secondary = measurer;
        this.tertiary = style;
        viewModifierArr2[viewModifierArr.length] = measurer;
        viewModifierArr2[viewModifierArr.length + 1] = style;
    }

    /**
     * Sets only the kind; all three slots stay null, and the boolean is not used.
     */
    public MultiTypeHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 25 accessors from here on read and write fields of the session config held in tertiary;
     * they throw NullPointerException if the session or its config is null.
     */
    public Listener getListener() {
        return ((Session) this.tertiary).config.listener;
    }

    public void setListener(Listener listener) {
        ((Session) this.tertiary).config.listener = listener;
    }

    /**
     * Kind 21: returns -1 until readWithExtractors has set an input, and then that input's current
     * position.
     */
    public long getPosition() {
        ExtractorInput extractorInput = (ExtractorInput) this.tertiary;
        if (extractorInput != null) {
            return extractorInput.position;
        }
        return -1L;
    }

    public Density getSource() {
        return ((Session) this.tertiary).config.density;
    }

    public void setSource(Density density) {
        ((Session) this.tertiary).config.density = density;
    }

    public TrackSource getDataSource() {
        return ((Session) this.tertiary).config.trackSource;
    }

    public void setDataSource(TrackSource trackSource) {
        ((Session) this.tertiary).config.trackSource = trackSource;
    }

    public long getDuration() {
        return ((Session) this.tertiary).config.duration;
    }

    public void setDuration(long duration) {
        ((Session) this.tertiary).config.duration = duration;
    }

    /**
     * Kind 1: the state counts as finished once the source's value differs from the one captured
     * at construction. While it still matches, the answer comes from the parent holder, and a
     * missing parent gives false.
     */
    public boolean isFinished() {
        if (((UiStateHolder) this.primary).getValue() == this.tertiary) {
            MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.secondary;
            if (multiTypeHolder == null || !multiTypeHolder.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Kind 3: before a new event is handled, a still-pending runnable from the previous event is
     * run directly.
     */
    public void observeLifecycle(n_2 event) {
        u0_2 pending = (u0_2) this.tertiary;
        if (pending != null) {
            pending.run();
        }
        // The new runnable is remembered so the next call can run it early, and it is posted at
        // the front of the main-thread queue, ahead of other pending messages.
        u0_2 dispatchRunnable = new u0_2((y_2) this.primary, event);
        this.tertiary = dispatchRunnable;
        ((Handler) this.secondary).postAtFrontOfQueue(dispatchRunnable);
    }

    /**
     * Kind 21: wraps the data source in a new input on every call, but chooses an extractor only
     * the first time. The init call runs only on that choosing call, because the early return
     * skips it later.
     */
    public void readWithExtractors(DataSource dataSource, Uri uri, Map map, long j, long j2, ExtractorOutput extractorOutput) throws ExtractorException {
        ExtractorInput extractorInput = new ExtractorInput(dataSource, j, j2);
        this.tertiary = extractorInput;
        if (((Extractor) this.secondary) != null) {
            return;
        }
        // With one available extractor it is taken without sniffing; with several, each is sniffed
        // in order and the first that accepts the input wins.
        Extractor[] createExtractors = ((ExtractorsFactory) this.primary).createExtractors(uri, map);
        int length = createExtractors.length;
        ListIteratorImpl emptyIterator = ImmutableLists.EMPTY_ITERATOR;
        CollectionHelpers.checkNonnegative(length, "expectedSize");
        ListBuilder listBuilder = new ListBuilder(length);
        if (createExtractors.length == 1) {
            this.secondary = createExtractors[0];
        } else {
            for (Extractor extractor : createExtractors) {
                try {
                    if (extractor.sniff(extractorInput)) {
                        this.secondary = extractor;
                        // Resetting the peek position lets the chosen extractor read from the
                        // start of what was sniffed.
                        extractorInput.peekPosition = 0;
                        break;
                    }
                    listBuilder.add(extractor.getSniffFailure());
                } catch (EOFException e) {
                    // A truncated stream is not readable by this extractor; try the next one.
                } catch (Throwable th) {
                    // Invariant checked after every sniff: either an extractor has been chosen or
                    // the read position is still at the start offset j. Sniffing may only peek,
                    // and the peek position is reset before the next try.
                    Assertions.checkState(((Extractor) this.secondary) != null || extractorInput.position == j);
                    extractorInput.peekPosition = 0;
                    throw th;
                }
                Assertions.checkState(((Extractor) this.secondary) != null || extractorInput.position == j);
                extractorInput.peekPosition = 0;
            }
            // When no extractor accepted the stream, the names of all candidates are joined with
            // ", " into the message and the collected sniff failures go with the exception.
            if (((Extractor) this.secondary) == null) {
                Joiner joiner = new Joiner(", ", 4);
                Iterator iterator = CollectionHelpers.transform(ImmutableLists.asList(createExtractors), new NameFormatter(10)).iterator();
                StringBuilder builder = new StringBuilder();
                joiner.appendTo(builder, iterator);
                String message = "None of the available extractors (" + builder.toString() + ") could read the stream.";
                // getClass() here throws NullPointerException if the uri is null.
                uri.getClass();
                BuiltList sniffFailures = listBuilder.build();
                throw new ExtractorException(message, sniffFailures);
            }
        }
        ((Extractor) this.secondary).init(extractorOutput);
    }

    /**
     * Kind 17: walks the code points from i to i2 through the emoji tree rooted in the scope and
     * reports each complete match to the consumer. It stops after i3 matches or when the consumer
     * returns false.
     */
    public Object segmentText(CharSequence charSequence, int i, int i2, int i3, boolean z, MetadataConsumer metadataConsumer) {
        zy1 segmentMatcher = new zy1((EmojiNode) ((ParallelScope) this.secondary).root);
        int codePointAt = Character.codePointAt(charSequence, i);
        int count = 0;
        boolean keepGoing = true;
        // Each pass of the outer loop starts a new segment at the current position; after a
        // reported match the code point that ended it starts the next segment.
        outer:
        while (true) {
            int segmentStart = i;
            // The inner loop runs until the end index, the match limit i3 or a false from the
            // consumer; all of these end the method after the final check below.
            while (i < i2 && count < i3 && keepGoing) {
                SparseArray children = ((EmojiNode) segmentMatcher.b).children;
                EmojiNode emojiNode;
                if (children == null) {
                    emojiNode = null;
                } else {
                    emojiNode = (EmojiNode) children.get(codePointAt);
                }
                // 1: no match, restart after the segment start; 2: keep matching; 3: a complete emoji was matched.
                int action;
                if (segmentMatcher.d != 2) {
                    if (emojiNode == null) {
                        segmentMatcher.a();
                        action = 1;
                    } else {
                        segmentMatcher.d = 2;
                        segmentMatcher.b = emojiNode;
                        segmentMatcher.f = 1;
                        action = 2;
                    }
                } else if (emojiNode != null) {
                    segmentMatcher.b = emojiNode;
                    segmentMatcher.f++;
                    action = 2;
                } else if (codePointAt == 65038) {
                    segmentMatcher.a();
                    action = 1;
                } else if (codePointAt != 65039) {
                    EmojiNode current = (EmojiNode) segmentMatcher.b;
                    if (current.metadata != null) {
                        // When only one code point has been matched, the result of
                        // segmentMatcher.b() decides whether the single-code-point node counts as
                        // a complete match.
                        if (segmentMatcher.f == 1) {
                            if (!segmentMatcher.b()) {
                                segmentMatcher.a();
                                action = 1;
                            } else {
                                segmentMatcher.c = (EmojiNode) segmentMatcher.b;
                                segmentMatcher.a();
                                action = 3;
                            }
                        } else {
                            segmentMatcher.c = current;
                            segmentMatcher.a();
                            action = 3;
                        }
                    } else {
                        segmentMatcher.a();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                segmentMatcher.e = codePointAt;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // When z is false, a match that the paint can already draw as one glyph is
                        // not reported; the next segment starts at the current position.
                        if (!z && hasGlyphFor(charSequence, segmentStart, i, ((EmojiNode) segmentMatcher.c).metadata)) {
                            continue outer;
                        }
                        // A reported match counts towards the limit i3, and the consumer's answer
                        // decides whether matching goes on.
                        keepGoing = metadataConsumer.accept(charSequence, segmentStart, i, ((EmojiNode) segmentMatcher.c).metadata);
                        count++;
                        continue outer;
                    }
                    // Action 2 steps past the whole current code point (one or two chars) and
                    // reads the next one if still in range.
                    i = Character.charCount(codePointAt) + i;
                    if (i < i2) {
                        codePointAt = Character.codePointAt(charSequence, i);
                    }
                    continue;
                }
                // Action 1 restarts one code point after the segment start, so a miss skips only
                // that first code point and matching is tried again from the next.
                i = Character.charCount(Character.codePointAt(charSequence, segmentStart)) + segmentStart;
                if (i < i2) {
                    codePointAt = Character.codePointAt(charSequence, i);
                }
                continue outer;
            }
            // Text that ends in the middle of a match still reports it, under the same rules as
            // the loop: node metadata, f > 1 or b(), room under i3, a true last answer and the
            // glyph test unless z is set.
            if (segmentMatcher.d == 2 && ((EmojiNode) segmentMatcher.b).metadata != null
                    && (segmentMatcher.f > 1 || segmentMatcher.b()) && count < i3 && keepGoing
                    && (z || !hasGlyphFor(charSequence, segmentStart, i, ((EmojiNode) segmentMatcher.b).metadata))) {
                metadataConsumer.accept(charSequence, segmentStart, i, ((EmojiNode) segmentMatcher.b).metadata);
            }
            // The result is whatever the consumer builds in finish(); this method itself keeps
            // only the match count.
            return metadataConsumer.finish();
        }
    }

    /**
     * Kind 22: tasks go through a SerialExecutor over the given service, with a main-looper
     * handler and a Dispatcher bound to this holder in the other slots.
     */
    public MultiTypeHolder(ExecutorService executorService) {
        this.kind = 22;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = new Dispatcher(this, 0);
        this.primary = new SerialExecutor(executorService);
    }

    /**
     * Only a codec that was in the set is removed from the current controller, and only if a
     * controller exists.
     */
    public void removeCodec(MediaCodec mediaCodec) {
        if (((HashSet) this.primary).remove(mediaCodec)) {
            LoudnessCodecController loudnessCodecController = (LoudnessCodecController) this.tertiary;
            if (loudnessCodecController != null) {
                loudnessCodecController.removeMediaCodec(mediaCodec);
            }
        }
    }

    /**
     * Kind 6 from existing parameters: the given object is kept as primary, a clone of it goes
     * into secondary, and the event list starts empty.
     */
    public MultiTypeHolder(b_2 eventParams) {
        this.kind = 6;
        this.primary = eventParams;
        this.secondary = eventParams.clone();
        this.tertiary = new ArrayList<>();
    }

    /**
     * Kind 19: the insert and delete adapters are bound to the same database that the three
     * system-id methods take from primary.
     */
    public MultiTypeHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 19;
        this.primary = workDatabase_Impl;
        this.secondary = new InsertionAdapter(workDatabase_Impl, 2);
        this.tertiary = new DeleteAdapter(workDatabase_Impl, 0);
    }

    /**
     * Synchronized so clearing the manager's cache does not overlap another synchronized call on
     * this holder.
     */
    public synchronized void flush() {
        ((ResourceManager) this.tertiary).cache.clear();
    }

    /**
     * Kind 24: secondary is a private lock object for logAnalyticsEvent, and tertiary stays null
     * until a latch is created.
     */
    public MultiTypeHolder(ObjectAdapter objectAdapter) {
        this.kind = 24;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        this.secondary = new Object();
        this.primary = objectAdapter;
    }

    /**
     * Kind 3: observeLifecycle posts runnables built on the y_2 in primary through the main-looper
     * handler in secondary.
     */
    public MultiTypeHolder(z_2 lifecycleOwner) {
        this.kind = 3;
        this.primary = new y_2(lifecycleOwner, true);
        this.secondary = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 25: the session in tertiary is the object the config accessors read and write.
     */
    public MultiTypeHolder(Session session) {
        this.kind = 25;
        this.tertiary = session;
        this.primary = new CounterHolder(this, 25);
    }

    /**
     * Kind 21: the extractor (secondary) and the input (tertiary) stay null until
     * readWithExtractors sets them.
     */
    public MultiTypeHolder(ExtractorsFactory extractorsFactory) {
        this.kind = 21;
        this.primary = extractorsFactory;
    }

    /**
     * Kind 17: the slots must be filled before the loop, because segmentText reads the scope and
     * the paint cache from them.
     */
    public MultiTypeHolder(ParallelScope parallelScope, ObjectPool objectPool, TextPaintCache textPaintCache, Set set) {
        this.kind = 17;
        this.primary = objectPool;
        this.secondary = parallelScope;
        this.tertiary = textPaintCache;
        // Each int array in the set is turned into a string of those code points and segmented
        // with z true and a limit of one match, collected by a new Joiner.
        if (!set.isEmpty()) {
            for (int[] iArr : (Set<int[]>) set) {
                String str = new String(iArr, 0, iArr.length);
                Joiner joiner = new Joiner(1, str, false);
                segmentText(str, 0, str.length(), 1, true, joiner);
            }
        }
    }

    /**
     * Kind 9: collect reads these three slots to build its merge.
     */
    public MultiTypeHolder(FlowProducer flowProducer, FlowTransform flowTransform, Function3 function3) {
        this.kind = 9;
        this.primary = flowProducer;
        this.secondary = flowTransform;
        this.tertiary = (SuspendLambda) function3;
    }

    /**
     * Kind 1: captures the source's state at construction, so isFinished can see a change; the
     * parent holder answers while the state is unchanged.
     */
    public MultiTypeHolder(StateSource stateSource, MultiTypeHolder multiTypeHolder) {
        this.kind = 1;
        this.primary = stateSource;
        this.secondary = multiTypeHolder;
        this.tertiary = stateSource.state;
    }

    /**
     * Kind 11: registers the nz1 callback for stream events on the track, with a HandlerRunnable
     * built on the handler that HandlerFactory.create(null) returns.
     */
    public MultiTypeHolder(AudioTrackHolder audioTrackHolder) {
        this.kind = 11;
        this.tertiary = audioTrackHolder;
        Handler handler = (Handler) (this.primary = HandlerFactory.create(null));
        nz1 streamCallback = new nz1(this, 1);
        this.secondary = streamCallback;
        audioTrackHolder.track.registerStreamEventCallback(new HandlerRunnable(handler, 1), streamCallback);
    }

    /**
     * Kind 7: primary maps resource keys to the handles that releaseResource looks up in the
     * manager.
     */
    public MultiTypeHolder(ResourceManager resourceManager, ResourceHandle resourceHandle) {
        this.kind = 7;
        this.tertiary = resourceManager;
        this.primary = new HashMap<>();
        this.secondary = resourceHandle;
    }

    /**
     * Kind 5: the placeholder view, its parent group and the holder whose controller shows the
     * loaded view.
     */
    public MultiTypeHolder(Holder holder, View view, ViewGroup viewGroup) {
        this.kind = 5;
        this.tertiary = holder;
        this.primary = view;
        this.secondary = viewGroup;
    }

    /**
     * Kind 8: the context is kept only through a WeakReference, so this holder does not keep it
     * from being collected; the listener is registered through a HandlerRunnable built from the
     * player's identifier factory.
     */
    public MultiTypeHolder(ExoPlayerImpl exoPlayerImpl, Context context) {
        this.kind = 8;
        this.tertiary = exoPlayerImpl;
        this.primary = new WeakReference<>(context);
        DeviceIdListener deviceIdListener = new DeviceIdListener(this);
        this.secondary = deviceIdListener;
        IdentifierFactory create = exoPlayerImpl.idFactory.create(exoPlayerImpl.config, null);
        context.registerDeviceIdChangeListener(new HandlerRunnable(create, 0), deviceIdListener);
    }

    /**
     * Kind 15: root and current node both start as the given node, and the empty list is the stack
     * that consume and pop use.
     */
    public MultiTypeHolder(LayoutNode layoutNode) {
        this.kind = 15;
        this.primary = layoutNode;
        this.secondary = new ArrayList<>();
        this.tertiary = layoutNode;
    }
}
