package com.synetec.keepcarhelp.modle;

/** A tile of the workbench (message is its title). */
public class WorbenchFirstModel {
    public String message;
    public int mipmap;
}
