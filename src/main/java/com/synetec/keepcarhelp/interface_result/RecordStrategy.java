package com.synetec.keepcarhelp.interface_result;

/** The recorder that a record button drives. */
public interface RecordStrategy {
    void ready();
    void start();
    void stop();
    void deleteOldFile();
    double getAmplitude();
    String getFilePath();
}
