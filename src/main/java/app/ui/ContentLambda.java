/*
 * Wraps one of two composable calls so it can be run again later with the same inputs. The
 * constructor that is used fixes mode: mode 0 calls MainActivity.RenderPager with the stored
 * modifier, flags and pager content, and mode 1 calls y.l_2.b with the stored owner, item state
 * and key. invoke does not use the incoming changed value; it passes the stored one with its low
 * bit set, through t0.h_2.D.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.sytafen.bdsp.MainActivity;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final int changed;
    public final int flags;
    public final Object modifierOrState;
    public final Object contentOrKey;
    public final Object owner;

    public ContentLambda(MainActivity mainActivity, h1.q_2 modifier, int flags, PagerContent pagerContent, int changed) {
        this.mode = 0;
        this.owner = mainActivity;
        this.modifierOrState = modifier;
        this.flags = flags;
        this.contentOrKey = pagerContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ((MainActivity) this.owner).RenderPager((h1.q_2) this.modifierOrState, this.flags, (PagerContent) this.contentOrKey, composer, t0.h_2.D(this.changed | 1));
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                y.l_2.b(this.owner, this.flags, (y.b0_2) this.modifierOrState, (b1.l_2) this.contentOrKey, composer2, t0.h_2.D(this.changed | 1));
                return unit;
        }
    }

    /**
     * Sets mode 1, so invoke takes the default branch. Here modifierOrState holds the item state
     * and contentOrKey holds the item key, not a modifier and pager content.
     */
    public ContentLambda(Object owner, int flags, y.b0_2 itemState, b1.l_2 itemKey, int changed) {
        this.mode = 1;
        this.owner = owner;
        this.flags = flags;
        this.modifierOrState = itemState;
        this.contentOrKey = itemKey;
        this.changed = changed;
    }
}
