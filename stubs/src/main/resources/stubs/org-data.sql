-- Seed of the org stand-in: one tenant's people. Kept when it is already there.
INSERT IGNORE INTO RC8_ORG_PERSON (ID, TENANT_ID, NAME, PARENT_ID, MOBILE, SEX, DUTY, TAB_INDEX) VALUES
    ('p-admin', 't-demo', '系统管理员', 'd-office', '13800000001', 1, '管理员', 0),
    ('p-zhang', 't-demo', '张三', 'd-office', '13800000002', 1, '科员', 1),
    ('p-li', 't-demo', '李四', 'd-finance', '13800000003', 0, '科长', 2);
