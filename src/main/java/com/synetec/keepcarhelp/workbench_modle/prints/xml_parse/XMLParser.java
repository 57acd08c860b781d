package com.synetec.keepcarhelp.workbench_modle.prints.xml_parse;

import java.io.InputStream;
import java.util.List;

/** Reads a print layout file into its items. */
public interface XMLParser {
    <T> List<T> xmlParse(InputStream is);
}
