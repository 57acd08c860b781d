package com.synetec.keepcarhelp.modle;

import android.view.View;
import com.synetec.keepcarhelp_full.R;
import java.util.ArrayList;
import java.util.List;

/** A service combo; checkVisible 0 = chosen, mipmap the arrow that tells whether it is open. */
public class Worbench_ComboModle {
    public String id;
    public String packageid;
    public String packagename;
    public String name;
    public String tlamt;
    public String repairid;
    public String type_;
    public double num = 1;
    public int checkVisible = View.GONE;
    public int mipmap = R.mipmap.iv_inqury_down;
    public List<Worbench_ComboInfoModle> worbench_comboInfoModles = new ArrayList<Worbench_ComboInfoModle>();
}
