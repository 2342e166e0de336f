/*
 * Supplies a value chosen by mode. Modes 0, 1 and 2 return the MainActivity owner's default
 * ViewModel provider factory, ViewModel store and default creation extras. Any other mode treats
 * the owner as t0.g1_2, groups the entries of its a_5 list by key, and wraps the result in v0.a_2.
 * If the owner does not have the type its mode expects, the cast throws ClassCastException.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import com.sytafen.bdsp.MainActivity;

import java.util.ArrayList;

public final class ViewModelSupplier implements Function0 {
    public final int mode;
    public final Object owner;

    public ViewModelSupplier(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ((MainActivity) owner).getDefaultViewModelProviderFactory();
            case 1:
                return ((MainActivity) owner).getViewModelStore();
            case 2:
                return ((MainActivity) owner).getDefaultViewModelCreationExtras();
            default:
                // Groups the provided values by key; repeated keys collect into a list
                ArrayList values = ((t0.g1_2) owner).a_5;
                l.j0_2 groupedValues = new l.j0_2(values.size());
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    t0.o0 providedValue = (t0.o0) values.get(i);
                    int keyId = providedValue.a;
                    Object data = providedValue.b;
                    // An entry with null data is keyed by its boxed id alone; otherwise the key is
                    // a t0.n0 built from both id and data.
                    Object mapKey = data != null ? new t0.n0(keyId, data) : Integer.valueOf(keyId);
                    // A negative index means the key is absent, and ~index gives the slot to
                    // insert into. For example, -3 maps to slot 2.
                    int index = groupedValues.f(mapKey);
                    boolean absent = index < 0;
                    Object entry = providedValue;
                    Object existing = absent ? null : groupedValues.c[index];
                    // The first value for a key is stored directly. The second value turns the
                    // slot into an l.e0_2 holding both values, and later values are appended to
                    // that list.
                    if (existing != null) {
                        if (existing instanceof l.e0_2) {
                            l.e0_2 list = (l.e0_2) existing;
                            list.a(providedValue);
                            entry = list;
                        } else {
                            Object[] emptyArray = l.o0.a;
                            l.e0_2 newList = new l.e0_2(2);
                            newList.a(existing);
                            newList.a(providedValue);
                            entry = newList;
                        }
                    }
                    if (absent) {
                        int insertIndex = ~index;
                        groupedValues.b[insertIndex] = mapKey;
                        groupedValues.c[insertIndex] = entry;
                    } else {
                        groupedValues.c[index] = entry;
                    }
                }
                return new v0.a_2(groupedValues);
        }
    }
}
