package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.sytafen.bdsp.MainActivity;

/**
 * Captures every argument of PlayerControls so the card can be redrawn later with exactly the same
 * inputs.
 */
public final class PlayerControlsLambda implements Function2 {
    public final int $$changed;
    public final String $activoLabel;
    public final boolean $autoplay;
    public final boolean $collapsed;
    public final boolean $embedded;
    public final boolean $expanded;
    public final boolean $hasDebugFilters;
    public final boolean $iosMode;
    public final long $lastSyncMs;
    public final long $net;
    public final int $networkType;
    public final boolean $powerSave;
    public final float $prefetchSecs;
    public final Function0 $onExpand;
    public final Function0 $onRetry;
    public final Function0 $onReveal;
    public final Function0 $onStop;
    public final Function1 $onTap;
    public final Function1 $onSeek;
    public final Function1 $onPause;
    public final MainActivity this$0;

    /**
     * The ignoredFlags parameter is never stored; invoke always passes D(1) in its place, and the
     * captured changed value as the final argument.
     */
    public PlayerControlsLambda(MainActivity mainActivity, String label, boolean embedded, boolean autoplay, boolean collapsed, boolean hasDebugFilters, boolean expanded, boolean iosMode, long lastSyncMs, long net, int networkType, boolean powerSave, float prefetchSecs, Function0 onExpand, Function0 onRetry, Function0 onStop, Function1 onTap, Function0 onReveal, Function1 onSeek, Function1 onPause, int ignoredFlags, int changed) {
        this.this$0 = mainActivity;
        this.$activoLabel = label;
        this.$embedded = embedded;
        this.$autoplay = autoplay;
        this.$collapsed = collapsed;
        this.$hasDebugFilters = hasDebugFilters;
        this.$expanded = expanded;
        this.$iosMode = iosMode;
        this.$lastSyncMs = lastSyncMs;
        this.$net = net;
        this.$networkType = networkType;
        this.$powerSave = powerSave;
        this.$prefetchSecs = prefetchSecs;
        this.$onExpand = onExpand;
        this.$onRetry = onRetry;
        this.$onStop = onStop;
        this.$onTap = onTap;
        this.$onReveal = onReveal;
        this.$onSeek = onSeek;
        this.$onPause = onPause;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = MainActivity.defaultFlags;
        // Argument order here must match PlayerControls's parameter order, since several neighbouring
        // parameters share a type and a swap would not be caught at compile time.
        this.this$0.PlayerControls(this.$activoLabel, this.$embedded, this.$autoplay, this.$collapsed, this.$hasDebugFilters, this.$expanded, this.$iosMode, this.$lastSyncMs, this.$net, this.$networkType, this.$powerSave, this.$prefetchSecs, this.$onExpand, this.$onRetry, this.$onStop, this.$onTap, this.$onReveal, this.$onSeek, this.$onPause, composer, t0.h_2.D(1), t0.h_2.D(this.$$changed));
        return Unit.INSTANCE;
    }
}
