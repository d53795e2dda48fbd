/*
 * Holds a ConstraintWidget, an int and a boolean set at construction, plus six more widget fields,
 * a widget list, ints, flags and a float k starting at 0. All fields are public and mutable, and
 * the class has no logic.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public final class i00 {
    public ConstraintWidget b;
    public ConstraintWidget c;
    public ConstraintWidget d;
    public ConstraintWidget e;
    public ConstraintWidget f;
    public ConstraintWidget g;
    public ArrayList<ConstraintWidget> h;
    public int i;
    public int j;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    public float k = 0.0F;
    public ConstraintWidget a;
    public int l;
    public boolean m;

    public i00(ConstraintWidget a, int l, boolean m) {
        this.a = a;
        this.l = l;
        this.m = m;
    }
}
