package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * Links files to an associated ID, such as a business data ID or an item ID. Save and delete
 * methods report their outcome as a boolean.
 */
public interface AssociatedFileService {
	
	/**
	 * Both list methods return a map keyed by String for one associated ID.
	 */
	public Map<String,Object> getAssociatedFileList(String associatedId);
	
	public Map<String,Object> getAssociatedFileAllList(String associatedId);

	/**
	 * 保存关联的附件文件
	 * 
	 * @param associatedId 业务数据id，或自定的关联id，如可为事项id
	 * @param fileId 文件id
	 */
	public boolean saveAssociatedFile(String associatedId, String fileId);

	/**
	 * 保存关联的附件文件
	 * 
	 * @param associatedId 业务数据id，或自定的关联id，如可为事项id
	 * @param fileId 文件id
	 * @param fileName 文件名
	 */
	public boolean saveAssociatedFile(String associatedId, String fileId, String fileName);

	/**
	 * 保存关联的附件文件
	 * 
	 * @param associatedId 业务数据id，或自定的关联id，如可为事项id
	 * @param fileIds 文件id
	 * @param fileNames 文件名
	 */
	public boolean saveAssociatedFiles(String associatedId, String fileIds, String fileNames);

	/**
	 * 删除关联的附件文件
	 * 
	 * @param associatedId 业务数据id，或自定的关联id，如可为事项id
	 * @param fileId 文件id
	 */
	public boolean deleteAssociatedFile(String associatedId, String fileId);

	/**
	 * 删除关联的附件文件
	 * 
	 * @param associatedId 业务数据id，或自定的关联id，如可为事项id
	 */
	public boolean deleteByAssociatedId(String associatedId);
	
	/**
	 * 删除该文件相关联所有的附件文件
	 * 
	 * @param associatedId 业务数据id，或自定的关联id，如可为事项id
	 * @param fileId 文件id
	 */
	public boolean deleteAllAssociatedFile(String associatedId, String fileId);

}
