// Stand-in for the BeeCloud payment SDK's BCCallback (not the real SDK).
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
