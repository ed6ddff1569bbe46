package net.garvolor.fileflow.service;

/**
 * 事项按钮绑定的角色
 */
public interface ItemButtonRoleService {
}
