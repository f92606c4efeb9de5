/*
 * Callback pair receiving either a messaging token or a readable failure message.
 */
package com.dorvolin.client.service.hmsGmsUtil;

public interface InstanceTokenIdListener {
    void OnSuccess(String tokenID);
    void OnFailure(String msg);
}
