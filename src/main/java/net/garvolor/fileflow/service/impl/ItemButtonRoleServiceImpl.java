/*
 * Registers the item button role service bean; the class declares no members.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.service.ItemButtonRoleService;

import org.springframework.stereotype.Service;

@Service("itemButtonRoleService")
public class ItemButtonRoleServiceImpl implements ItemButtonRoleService {
}
