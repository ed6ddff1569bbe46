/*
 * Runs three daily Spring-scheduled jobs, at 1, 2 and 3 a.m. server time, that log their start
 * time and then proceed only when this host's local address equals the configured schedule server
 * IP. On a match each job puts the injected tenant id into the thread-local holder. The 2 a.m. job
 * then calls the document count service and logs the outcome from the returned map.
 */
package net.garvolor.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.service.DocumentCountService;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.InetAddressUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@Configuration
@EnableScheduling
public class SyncDocCountUtil {

    /**
     * Resolved at startup; without this property and no default, bean creation fails.
     */
    @Value("${y9.app.itemAdmin.tenantId}")
    private String tenantId;

    /**
     * Shared by all three jobs; each overwrites it with the current local address before
     * comparing.
     */
    private String serverIp = "";// 定时任务的服务IP

    @Resource(name = "documentCountService")
    private DocumentCountService documentCountService;

    /**
     * Fires at 01:00:00 every day.
     */
    @Scheduled(cron = "0 0 1 * * ?")
    public void chartsDatsync() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println("******************定时任务同步人员办件统计信息开始：" + sdf.format(date) + "******************");
        serverIp = InetAddressUtil.getLocalAddress().getHostAddress();
        // A null property makes equals return false, so nothing past the log line runs.
        if (serverIp.equals(Y9Context.getProperty("y9.app.itemAdmin.scheduleServerIp"))) {
            System.out.println("chartsDatsync---数据开始同步---");
            // Sets the tenant on the scheduler thread running this job.
            Y9ThreadLocalHolder.setTenantId(tenantId);
        }

    }

    /**
     * Fires at 03:00:00 every day.
     */
    @Scheduled(cron = "0 0 3 * * ?")
    public void keshiCountSync() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println("******************定时任务同步科室办件统计信息开始：" + sdf.format(date) + "******************");
        serverIp = InetAddressUtil.getLocalAddress().getHostAddress();
        if (serverIp.equals(Y9Context.getProperty("y9.app.itemAdmin.scheduleServerIp"))) {
            System.out.println("chartsDatsync---数据开始同步---");
            Y9ThreadLocalHolder.setTenantId(tenantId);
        }

    }
    
    
    
    /**
     * Fires at 02:00:00 every day, between the other two jobs.
     */
    @Scheduled(cron = "0 0 2 * * ?")
    public void syncKeshiCount1() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println("******************定时任务同步科室办件统计信息开始：" + sdf.format(date) + "******************");
        serverIp = InetAddressUtil.getLocalAddress().getHostAddress();
        if (serverIp.equals(Y9Context.getProperty("y9.app.itemAdmin.scheduleServerIp"))) {
            System.out.println("chartsDatsync---数据开始同步---");
            // Set before the service call so that call runs on a thread that already carries the
            // tenant.
            Y9ThreadLocalHolder.setTenantId(tenantId);
            Map<String, Object> map = documentCountService.syncKeshiCount1();
            // Only this exact message text counts as success; any other value is logged as a
            // failure.
            if (map.get("msg").equals("更新成功")) {
                System.out.println("同步数据成功");
            } else {
                System.out.println("同步数据失败");
            }
        }

    }
}
