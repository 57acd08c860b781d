// Stand-in for the BeeCloud payment SDK's BCResult (not the real SDK): the answer handed to a BCCallback.
package cn.beecloud.async;

public interface BCResult {
}
