/*
 * Stand-in for the SMS gateway's API (a Motan interface of another server of the platform). Implemented
 * in stubs/ by a recorder: nothing is sent, every message is kept in Y9_SMS_SENT.
 */
package net.garvolor.rpc.sms;

import java.util.List;

public interface SmsHttpManager {

    /** Sends the text to each mobile number, as the person, under the given kind (e.g. 公文待办). */
    void sendSmsHttpList(String tenantId, String personId, List<String> mobiles, String smsContent, String smsType);
}
