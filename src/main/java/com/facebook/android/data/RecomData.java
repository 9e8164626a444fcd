package com.facebook.android.data;

import com.facebook.android.bean.FBRecom;

import java.io.Serializable;
import java.util.ArrayList;

public class RecomData implements Serializable {
    /**
     * The constructor leaves this null until a caller assigns it.
     */
    public ArrayList<FBRecom> list;

    public RecomData() {
    }

    public void setList(ArrayList<FBRecom> list) {
        this.list = list;
    }
}
