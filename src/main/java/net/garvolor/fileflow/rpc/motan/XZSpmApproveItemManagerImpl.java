/*
 * Serves approve-item lookups as a Motan RPC service. Each method first records the caller's
 * tenant ID through Y9LoginPersonHolder, then queries the injected XZSpmApproveItemService and
 * turns the entities into models with ItemAdminModelConvertUtil. The tenant must be set before the
 * service call so the query runs for that tenant. The single-item lookups by name, item ID and
 * number return an empty model instead of null when nothing matches, and the list lookups drop
 * null entries.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.XZSpmApproveItem;
import net.garvolor.fileflow.service.XZSpmApproveItemService;
import net.garvolor.model.itemAdmin.XZSpmApproveItemModel;
import net.garvolor.rpc.itemAdmin.XZSpmApproveItemManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class XZSpmApproveItemManagerImpl implements XZSpmApproveItemManager {
	/**
	 * Injected by bean name, so a bean named xZSpmApproveItemService must exist for this RPC
	 * service to be wired.
	 */
	@Resource(name = "xZSpmApproveItemService")
	private XZSpmApproveItemService xZSpmApproveItemService;
	
	public XZSpmApproveItemManagerImpl() {
		// Prints to standard output each time an instance is created, which shows when the
		// container builds this service.
		System.out.println("create net.garvolor.rpc.motan.XZSpmApproveItemManagerImpl...");
	}
	 
	@Override
	public XZSpmApproveItemModel findById(String tenantId, String id) {
		//设置租户ID
		Y9LoginPersonHolder.setTenantId(tenantId);
		XZSpmApproveItem xZSpmApproveItem = xZSpmApproveItemService.findById(id);
		XZSpmApproveItemModel xZSpmApproveItem2Model = ItemAdminModelConvertUtil.xZSpmApproveItem2Model(xZSpmApproveItem);
		return xZSpmApproveItem2Model;
	}
	@Override
	public XZSpmApproveItemModel findByName(String tenantId, String name) {
		//设置租户ID
		Y9LoginPersonHolder.setTenantId(tenantId);
		XZSpmApproveItem xZSpmApproveItem = xZSpmApproveItemService.findByName(name);
		// Starts as an empty model so a missing match still returns a non-null object, and callers
		// must check its fields rather than test for null.
		XZSpmApproveItemModel xZSpmApproveItem2Model = new XZSpmApproveItemModel();
		if(xZSpmApproveItem != null){
			xZSpmApproveItem2Model=ItemAdminModelConvertUtil.xZSpmApproveItem2Model(xZSpmApproveItem);	
		}
		return xZSpmApproveItem2Model;
	}
	@Override
	public XZSpmApproveItemModel findByItemId(String tenantId, String itemId) {
		//设置租户ID
		Y9LoginPersonHolder.setTenantId(tenantId);
		XZSpmApproveItem xZSpmApproveItem = xZSpmApproveItemService.findByItemId(itemId);
		XZSpmApproveItemModel xZSpmApproveItem2Model = new XZSpmApproveItemModel();
		if(xZSpmApproveItem != null){
			xZSpmApproveItem2Model=ItemAdminModelConvertUtil.xZSpmApproveItem2Model(xZSpmApproveItem);	
		}
		return xZSpmApproveItem2Model;
	}
	@Override
	public XZSpmApproveItemModel findByNumber(String tenantId, String number) {
		//设置租户ID
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Unlike the other lookups, the tenant ID is also passed straight to the service in
		// addition to being set on the holder.
		XZSpmApproveItem xZSpmApproveItem = xZSpmApproveItemService.findByNumber(tenantId, number);
		XZSpmApproveItemModel xZSpmApproveItem2Model = new XZSpmApproveItemModel();
		if(xZSpmApproveItem != null){
			xZSpmApproveItem2Model=ItemAdminModelConvertUtil.xZSpmApproveItem2Model(xZSpmApproveItem);	
		}
		return xZSpmApproveItem2Model;
	}
	@Override
	public List<XZSpmApproveItemModel> findByItemType(String tenantId, String itemType) {
		//设置租户ID
		Y9LoginPersonHolder.setTenantId(tenantId);
		List<XZSpmApproveItem> xZlist = xZSpmApproveItemService.findByItemType(itemType);
		List<XZSpmApproveItemModel> list = new ArrayList<>();
		// Null elements are skipped rather than added as empty models, so the result can be
		// shorter than xZlist: three entities with one null give two models.
		for (XZSpmApproveItem xZSpmApproveItem : xZlist) {
			XZSpmApproveItemModel xZSpmApproveItem2Model = new XZSpmApproveItemModel();
			if(xZSpmApproveItem != null){
				xZSpmApproveItem2Model=ItemAdminModelConvertUtil.xZSpmApproveItem2Model(xZSpmApproveItem);	
				list.add(xZSpmApproveItem2Model);
			}
		}
		return list;
	}
	@Override
	public List<XZSpmApproveItemModel> findByBjlxAndXscj(String tenantId, String bjlx, String xscj) {
		//设置租户ID
		Y9LoginPersonHolder.setTenantId(tenantId);
		List<XZSpmApproveItem> xZlist = xZSpmApproveItemService.findByBjlxAndXscj(bjlx, xscj);
		List<XZSpmApproveItemModel> list = new ArrayList<>();
		// Filters the same way as findByItemType, converting only the non-null entities that match
		// both bjlx and xscj.
		for (XZSpmApproveItem xZSpmApproveItem : xZlist) {
			XZSpmApproveItemModel xZSpmApproveItem2Model = new XZSpmApproveItemModel();
			if(xZSpmApproveItem != null){
				xZSpmApproveItem2Model=ItemAdminModelConvertUtil.xZSpmApproveItem2Model(xZSpmApproveItem);	
				list.add(xZSpmApproveItem2Model);
			}
		}
		return list;
	}

}
