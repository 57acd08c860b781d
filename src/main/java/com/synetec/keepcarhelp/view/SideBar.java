/*
 * Fills the inherited side bar with the 27 entries of LETTERS: A to Z, then #.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 通讯录右侧的字母索引条：A 到 Z 和 #，触摸时回调所选字母并在 setTextView 给的 TextView 中显示
 */
public class SideBar extends CarTypeSideBar {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Copied into a new ArrayList, so changes to that list don't write through to the shared
        // LETTERS array.
        setA_Z(new ArrayList<>(Arrays.asList(LETTERS)));
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context) {
        this(context, null);
    }
}
