package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.XZSpmApproveItem;

import org.springframework.data.domain.Page;

/**
 * 服务事项(行政许可、行政处罚、公共服务) Service
 *
 */
public interface XZSpmApproveItemService {

    /**
     * 根据id获取服务事项
     *
     * @param id
     * @return XZSpmApproveItem
     */
    public XZSpmApproveItem findById(String id);

    /**
     * 根据服务事项名称获取服务事项
     *
     * @param itemName
     * @return XZSpmApproveItem
     */
    public XZSpmApproveItem findByName(String itemName);

    /**
     * 根据服务事项ID获取服务事项
     *
     * @param itemId
     * @return XZSpmApproveItem
     */
    public XZSpmApproveItem findByItemId(String itemId);

    /**
     * 根据服务事项分类获取服务事项列表
     *
     * @param itemType
     * @return List<XZSpmApproveItem>
     */
    public List<XZSpmApproveItem> findByItemType(String itemType);

    /**
     * 根据编号获取服务事项
     *
     * @param itemBm
     * @param bjlx
     * @return XZSpmApproveItem
     */
    public XZSpmApproveItem findByNumber(String itemBm, String bjlx);

    /**
     * 保存或更新办件信息
     *
     * @param xzSpmApproveItem
     * @return XZSpmApproveItem
     */
    public XZSpmApproveItem saveOrUpdate(XZSpmApproveItem xzSpmApproveItem);

    /**
     * 删除服务事项
     *
     * @param id
     *            void
     */
    public void deleteById(String id);

    /**
     * 删除服务事项
     *
     * @param ids
     *            void
     */
    public void remove(String[] ids);

    /**
     * 得到服务事项分页信息
     *
     * @param page
     * @param rows
     * @return Page<XZSpmApproveItem>
     */
    public Page<XZSpmApproveItem> findAll(int page, int rows);

    /**
     * Items are filtered on both bjlx and xscj together.
     */
    public List<XZSpmApproveItem> findByBjlxAndXscj(String bjlx, String xscj);
}
