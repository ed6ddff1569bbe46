/*
 * Declares number lookups by name and year, scoped only by tenant id; getNumber and
 * getprocessNumber declare throws Exception, while the Xzcf calls and findByNameAndYearAndHao do
 * not.
 */
package net.garvolor.rpc.itemAdmin;

/**
 * 文号接口：按文号名称与年份计数的文号
 */
public interface WenhaoManager {

    Integer getNumber(String tenantId, String name, Integer year) throws Exception;

    String getprocessNumber(String tenantId, String name, Integer year) throws Exception;

    Integer getNumber4Xzcf(String tenantId, String name, Integer nowYear);

    Integer findByNameAndYearAndHao(String tenantId, String name, Integer nowYear, String hao);

    Integer saveDocNum4Xzcf(String tenantId, String name, Integer nowYear, String hao);
}
