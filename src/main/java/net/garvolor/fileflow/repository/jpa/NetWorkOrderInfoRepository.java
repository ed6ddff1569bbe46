/*
 * Pages, counts and fetches online appointment work orders, identifying the order type by
 * processDefinitionKey.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 网上预约工单实体仓储接口
 */
public interface NetWorkOrderInfoRepository extends JpaRepository<NetWorkOrderInfo, String>, JpaSpecificationExecutor<NetWorkOrderInfo> {

	/**
	 * search is a like pattern on title, such as "%repair%". Every argument must match, and the
	 * newest submitTime comes first; orderType is compared with processDefinitionKey.
	 */
	@Query("from NetWorkOrderInfo t where t.processDefinitionKey=?1 AND t.title like ?2 AND t.status=?3 order by t.submitTime desc")
	Page<NetWorkOrderInfo> getList(String orderType, String search, Integer status, Pageable pageable);

	/**
	 * Counts only rows whose status is 1 for the given processDefinitionKey, returning the count
	 * as an Integer.
	 */
	@Query("select count(*) from NetWorkOrderInfo t where t.processDefinitionKey=?1 and t.status=1")
	Integer getOnlineCount(String orderType);

	/**
	 * Returns null when no order has that serial number.
	 */
	@Query("from NetWorkOrderInfo t where t.processSerialNumber=?1")
	NetWorkOrderInfo findByProcessSerialNumber(String processSerialNumber);
}
