/*
 * Serves document number (wenhao) lookups and saves over Motan RPC, with each method setting the
 * tenant in Y9LoginPersonHolder before calling WenhaoService. getNumber and getNumber4Xzcf return
 * the service's number for a name and year. getprocessNumber formats such a number as the year
 * plus four digits. The last two methods return the number found or saved, or -1 when the service
 * gives nothing.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.fileflow.entity.Wenhao;
import net.garvolor.fileflow.service.WenhaoService;
import net.garvolor.rpc.itemAdmin.WenhaoManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class WenhaoManagerImpl implements WenhaoManager {

    @Autowired
    private WenhaoService wenhaoService;

    @Override
    public Integer getNumber(String tenantId, String name, Integer year) throws Exception {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Integer wenhao = wenhaoService.findByNameAndNian(name, year);
        return wenhao;
    }

    @Override
    public String getprocessNumber(String tenantId, String name, Integer year) throws Exception {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Turning the number into text lets its digit count decide how many zeros go between the
        // year and the number.
        String hao = wenhaoService.findByNameAndNian(name, year).toString();
        String jnlch = "";
        // For hao 7 the result is the year followed by 0007; for 123 it is the year followed by
        // 0123. A number of five or more digits matches no branch, so the empty string is
        // returned.
        if (hao.length() == 1) {
            jnlch = year + "000" + hao;
        } else if (hao.length() == 2) {
            jnlch = year + "00" + hao;
        } else if (hao.length() == 3) {
            jnlch = year + "0" + hao;
        } else if (hao.length() == 4) {
            jnlch = year + hao;
        }
        return jnlch;
    }

    /**
     * 行政处罚文号生成
     */
    @Override
    public Integer getNumber4Xzcf(String tenantId, String name, Integer nowYear) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Integer wenhao = wenhaoService.findByNameAndNian4Xzcf(name, nowYear);
        return wenhao;
    }

    // 根据文号名称，文号年份，文号查询文号，找到返回文号，没找到返回-1
    @Override
    public Integer findByNameAndYearAndHao(String tenantId, String name, Integer nowYear, String hao) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // hao arrives as text and is parsed here, so a non-numeric value throws
        // NumberFormatException instead of yielding -1.
        Wenhao wenhao = wenhaoService.findByNameAndNianAndHao(name, nowYear, Integer.valueOf(hao));
        if (wenhao != null) {
            return wenhao.getHao();
        } else {
            return -1;
        }
    }

    // 保存行政处罚文号，保存成功返回文号，否则返回-1
    @Override
    public Integer saveDocNum4Xzcf(String tenantId, String name, Integer nowYear, String hao) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Unlike the lookup above, hao is passed to the service still as text.
        Wenhao wenhao = wenhaoService.saveDocNum4Xzcf(name, nowYear, hao);
        if (wenhao != null) {
            return wenhao.getHao();
        } else {
            return -1;
        }
    }
}
