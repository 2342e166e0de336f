package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.sytafen.bdsp.MainActivity;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final int $changed;
    public final int $flags;
    public final Object $habitacaoModifier$inlined;
    public final Object $this_RenderClip;
    public final Object this$0;

    /**
     * Mode 0 constructor: the fields hold the pager modifier and content, so invoke routes to
     * RenderPager.
     */
    public ContentLambda(MainActivity mainActivity, h1.q_2 modifier, int flags, PagerContent pagerContent, int changed) {
        this.mode = 0;
        this.this$0 = mainActivity;
        this.$habitacaoModifier$inlined = modifier;
        this.$flags = flags;
        this.$this_RenderClip = pagerContent;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        int changed = this.$changed;
        Object clip = this.$this_RenderClip;
        Object modifierOrState = this.$habitacaoModifier$inlined;
        // Both branches cast the shared Object fields back to the types their constructor stored,
        // so a mode must never be paired with the other constructor's field types.
        switch (mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int i = MainActivity.defaultFlags;
                ((MainActivity) this.this$0).RenderPager((h1.q_2) modifierOrState, this.$flags, (PagerContent) clip, composer, t0.h_2.D(changed | 1));
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                y.l_2.b(this.this$0, this.$flags, (y.b0_2) modifierOrState, (b1.l_2) clip, composer2, t0.h_2.D(changed | 1));
                return unit;
        }
    }

    /**
     * Mode 1 constructor: the fields hold an item state and key, and invoke forwards them to
     * y.l_2.b.
     */
    public ContentLambda(Object owner, int flags, y.b0_2 itemState, b1.l_2 itemKey, int changed) {
        this.mode = 1;
        this.this$0 = owner;
        this.$flags = flags;
        this.$habitacaoModifier$inlined = itemState;
        this.$this_RenderClip = itemKey;
        this.$changed = changed;
    }
}
