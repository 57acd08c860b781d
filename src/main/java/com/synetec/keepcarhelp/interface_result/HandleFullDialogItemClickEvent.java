package com.synetec.keepcarhelp.interface_result;

/** A full-screen search dialog: a row picked, typed text kept, or the text cleared. */
public interface HandleFullDialogItemClickEvent {
    void itemclick(int posiontion);
    void setValue(String value);
    void noValueListenener();
}
