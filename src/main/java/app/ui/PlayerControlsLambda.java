/*
 * Replays MainActivity.PlayerControls with the title, the visibility and state flags, the timing
 * values, the speed and the callbacks saved when the object was built. invoke casts its first
 * argument to Composer and forwards it, along with t0.h_2.D(1) and the stored changed value passed
 * through t0.h_2.D. The fields are read only, so each call of invoke draws from the same snapshot
 * of arguments.
 */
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
    public final int changed;
    public final String title;
    public final boolean showSpeedPanel;
    public final boolean isPlaying;
    public final boolean showControls;
    public final boolean isEnded;
    public final boolean isBuffering;
    public final boolean hasError;
    public final long duration;
    public final long position;
    public final int bufferedPercent;
    public final boolean isFullscreen;
    public final float playbackSpeed;
    public final Function0 onPlayPause;
    public final Function0 onReplay;
    public final Function0 onToggleFullscreen;
    public final Function0 onBack;
    public final Function1 onSeek;
    public final Function1 onSpeedChange;
    public final Function1 onSpeedPanelChange;
    public final MainActivity activity;

    /**
     * The constructor parameters after activity are in the same order as the arguments in invoke's
     * PlayerControls call. Adding a control parameter therefore needs a matching field,
     * constructor parameter and call position. ignoredFlags is not stored anywhere; only changed
     * is kept and forwarded.
     */
    public PlayerControlsLambda(MainActivity activity, String title, boolean showControls, boolean showSpeedPanel, boolean isPlaying, boolean isBuffering, boolean isEnded, boolean hasError, long duration, long position, int bufferedPercent, boolean isFullscreen, float playbackSpeed, Function0 onPlayPause, Function0 onReplay, Function0 onBack, Function1 onSeek, Function0 onToggleFullscreen, Function1 onSpeedChange, Function1 onSpeedPanelChange, int ignoredFlags, int changed) {
        this.activity = activity;
        this.title = title;
        this.showControls = showControls;
        this.showSpeedPanel = showSpeedPanel;
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.isEnded = isEnded;
        this.hasError = hasError;
        this.duration = duration;
        this.position = position;
        this.bufferedPercent = bufferedPercent;
        this.isFullscreen = isFullscreen;
        this.playbackSpeed = playbackSpeed;
        this.onPlayPause = onPlayPause;
        this.onReplay = onReplay;
        this.onBack = onBack;
        this.onSeek = onSeek;
        this.onToggleFullscreen = onToggleFullscreen;
        this.onSpeedChange = onSpeedChange;
        this.onSpeedPanelChange = onSpeedPanelChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming changed value is type-checked but never used. A non-Integer throws
        // ClassCastException and null throws NullPointerException.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Argument order here must match PlayerControls's parameter order, since several neighbouring
        // parameters share a type and a swap would not be caught at compile time.
        this.activity.PlayerControls(this.title, this.showControls, this.showSpeedPanel, this.isPlaying, this.isBuffering, this.isEnded, this.hasError, this.duration, this.position, this.bufferedPercent, this.isFullscreen, this.playbackSpeed, this.onPlayPause, this.onReplay, this.onBack, this.onSeek, this.onToggleFullscreen, this.onSpeedChange, this.onSpeedPanelChange, composer, t0.h_2.D(1), t0.h_2.D(this.changed));
        // The result of PlayerControls is discarded, and Unit is always returned.
        return Unit.INSTANCE;
    }
}
