/*
 * Stand-in for the SMS gateway: records each message it is asked to send in the table Y9_SMS_SENT
 * (stubs/datacenter-schema.sql) instead of sending it, exported over Motan like the real service.
 */
package net.garvolor.sms.impl;

import java.util.Date;
import java.util.List;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.rpc.sms.SmsHttpManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class SmsHttpManagerImpl implements SmsHttpManager {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public void sendSmsHttpList(String tenantId, String personId, List<String> mobiles, String smsContent,
        String smsType) {
        for (String mobile : mobiles) {
            jdbcTemplate.update(
                "INSERT INTO Y9_SMS_SENT (TENANTID, SENDERID, MOBILE, CONTENT, SMSTYPE, SENDTIME) VALUES (?, ?, ?, ?, ?, ?)",
                tenantId, personId, mobile, smsContent, smsType, new Date());
        }
    }
}
