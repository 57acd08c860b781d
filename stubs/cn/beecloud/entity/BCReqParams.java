// Stand-in for the BeeCloud payment SDK's BCReqParams (not the real SDK): the payment channels.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        UN_APP
    }
}
