package com.synetec.keepcarhelp_professiona.workbench_modle.modle;

import java.io.Serializable;

/** A project category (left list) or project (right list) when adding projects. */
public class AddJoinProjectModle implements Serializable {
    public String name;
    public boolean leftIsSelect;
}
