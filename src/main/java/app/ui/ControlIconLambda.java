/*
 * Draws one filled 24-unit player-control icon, chosen by mode and the boolean field. Mode 0 draws
 * a pause icon when the flag is true and a play arrow when it is false, labelled "Play/Pause". Any
 * other mode draws a fullscreen-exit icon when the flag is true and a fullscreen icon when it is
 * false, labelled "Fullscreen". Each vector is built the first time it is needed and then kept in
 * a static field, so later compositions reuse it. When composer.O returns false, composer.R is
 * called and nothing is drawn.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.sytafen.bdsp.MainActivity;

import java.util.ArrayList;

public final class ControlIconLambda implements Function2 {
    public final int mode;
    public final boolean playing;

    public ControlIconLambda(boolean playing, int mode) {
        this.mode = mode;
        this.playing = playing;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // The gate gets the low bit of changedArg and whether its low two bits differ from
                // 2. For example, changed 2 gives false as the second argument, while 0 or 3 gives
                // true.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    u1.f_2 imageVector;
                    // Icons are built once and cached
                    if (playing) {
                        // A null cache field means this icon has not been built yet. Once it is
                        // filled, every later call skips the builder and reuses the same object.
                        imageVector = of.d_2.a;
                        if (imageVector == null) {
                            u1.e_2 builder = new u1.e_2("Filled.Pause", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = u1.h0_2.a;
                            o1.l0_2 fill = new o1.l0_2(o1.r_2.b);
                            se.o_2 path = new se.o_2(1);
                            path.i(6.0F, 19.0F);
                            path.f(4.0F);
                            path.g(10.0F, 5.0F);
                            path.g(6.0F, 5.0F);
                            path.m(14.0F);
                            path.c();
                            path.i(14.0F, 5.0F);
                            path.m(14.0F);
                            path.f(4.0F);
                            path.g(18.0F, 5.0F);
                            path.f(-4.0F);
                            path.c();
                            u1.e_2.a(builder, path.a, fill);
                            imageVector = builder.b();
                            // The vector is stored only after builder.b() returns. On the next
                            // composition the null check fails, so the path is not built again.
                            of.d_2.a = imageVector;
                        }
                    } else {
                        imageVector = dd.m_2.a_5;
                        if (imageVector == null) {
                            u1.e_2 builder = new u1.e_2("Filled.PlayArrow", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = u1.h0_2.a;
                            o1.l0_2 fill = new o1.l0_2(o1.r_2.b);
                            // The play arrow is made by adding four objects to a list, with room
                            // for 32, instead of calling the se.o_2 helper. Either way the result
                            // goes to u1.e_2.a with the same fill.
                            ArrayList list = new ArrayList<>(32);
                            list.add(new u1.n_2(8.0F, 5.0F));
                            list.add(new u1.z_2(14.0F));
                            list.add(new u1.u_2(11.0F, -7.0F));
                            list.add(u1.j_2.c);
                            u1.e_2.a(builder, list, fill);
                            imageVector = builder.b();
                            dd.m_2.a_5 = imageVector;
                        }
                    }
                    long tint = o1.r_2.c;
                    // Both icons in this mode go to q0.k0_2.b with a modifier from
                    // v.t0_2.f(Modifier.Companion, 40), tint o1.r_2.c and fixed integer arguments
                    // 3504 and 0.
                    q0.k0_2.b(imageVector, "Play/Pause", v.t0_2.f(Modifier.Companion, 40), tint, composer, 3504, 0);
                } else {
                    // This runs only when the gate returns false. No icon is built or drawn on
                    // this path, and the cache fields are left as they are.
                    composer.R();
                }
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                if (composer2.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    u1.f_2 imageVector2;
                    // The same playing field picks the icon here as well: true gives
                    // fullscreen-exit and false gives fullscreen.
                    if (playing) {
                        imageVector2 = mf.b_2.a;
                        if (imageVector2 == null) {
                            u1.e_2 builder = new u1.e_2("Filled.FullscreenExit", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = u1.h0_2.a;
                            o1.l0_2 fill = new o1.l0_2(o1.r_2.b);
                            se.o_2 path = new se.o_2(1);
                            path.i(5.0F, 16.0F);
                            path.f(3.0F);
                            path.m(3.0F);
                            path.f(2.0F);
                            path.m(-5.0F);
                            path.g(5.0F, 14.0F);
                            path.m(2.0F);
                            path.c();
                            path.i(8.0F, 8.0F);
                            path.g(5.0F, 8.0F);
                            path.m(2.0F);
                            path.f(5.0F);
                            path.g(10.0F, 5.0F);
                            path.g(8.0F, 5.0F);
                            path.m(3.0F);
                            path.c();
                            path.i(14.0F, 19.0F);
                            path.f(2.0F);
                            path.m(-3.0F);
                            path.f(3.0F);
                            path.m(-2.0F);
                            path.f(-5.0F);
                            path.m(5.0F);
                            path.c();
                            path.i(16.0F, 8.0F);
                            path.g(16.0F, 5.0F);
                            path.f(-2.0F);
                            path.m(5.0F);
                            path.f(5.0F);
                            path.g(19.0F, 8.0F);
                            path.f(-3.0F);
                            path.c();
                            u1.e_2.a(builder, path.a, fill);
                            imageVector2 = builder.b();
                            mf.b_2.a = imageVector2;
                        }
                    } else {
                        // This uses its own cache field, separate from the three other icons, so
                        // each of the four vectors is built at most once per cached value.
                        imageVector2 = n9.e_2.c;
                        if (imageVector2 == null) {
                            u1.e_2 builder = new u1.e_2("Filled.Fullscreen", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = u1.h0_2.a;
                            o1.l0_2 fill = new o1.l0_2(o1.r_2.b);
                            se.o_2 path = new se.o_2(1);
                            path.i(7.0F, 14.0F);
                            path.g(5.0F, 14.0F);
                            path.m(5.0F);
                            path.f(5.0F);
                            path.m(-2.0F);
                            path.g(7.0F, 17.0F);
                            path.m(-3.0F);
                            path.c();
                            path.i(5.0F, 10.0F);
                            path.f(2.0F);
                            path.g(7.0F, 7.0F);
                            path.f(3.0F);
                            path.g(10.0F, 5.0F);
                            path.g(5.0F, 5.0F);
                            path.m(5.0F);
                            path.c();
                            path.i(17.0F, 17.0F);
                            path.f(-3.0F);
                            path.m(2.0F);
                            path.f(5.0F);
                            path.m(-5.0F);
                            path.f(-2.0F);
                            path.m(3.0F);
                            path.c();
                            path.i(14.0F, 5.0F);
                            path.m(2.0F);
                            path.f(3.0F);
                            path.m(3.0F);
                            path.f(2.0F);
                            path.g(19.0F, 5.0F);
                            path.f(-5.0F);
                            path.c();
                            u1.e_2.a(builder, path.a, fill);
                            imageVector2 = builder.b();
                            n9.e_2.c = imageVector2;
                        }
                    }
                    // Unlike mode 0, no modifier is passed (null). The integer arguments are 3120
                    // and 4 instead of 3504 and 0.
                    q0.k0_2.b(imageVector2, "Fullscreen", null, o1.r_2.c, composer2, 3120, 4);
                } else {
                    composer2.R();
                }
                return unit;
        }
    }
}
