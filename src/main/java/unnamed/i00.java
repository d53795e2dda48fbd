package unnamed;

import java.util.ArrayList;

public final class i00 {
    public wd0 b;
    public wd0 c;
    public wd0 d;
    public wd0 e;
    public wd0 f;
    public wd0 g;
    public ArrayList<wd0> h;
    public int i;
    public int j;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    public float k = 0.0F;
    public wd0 a;
    public int l;
    public boolean m;

    /**
     * Only a, l and m are set here. k starts at 0 and the other fields keep Java defaults: null, 0
     * or false.
     */
    public i00(wd0 a, int l, boolean m) {
        this.a = a;
        this.l = l;
        this.m = m;
    }
}
