-- Seed of the org stand-in: one tenant's organization, with what a new user starts with. Kept when
-- it is already there.
INSERT IGNORE INTO RC8_ORG_ORGANIZATION (ID, TENANT_ID, NAME, TAB_INDEX) VALUES
    ('o-demo', 't-demo', '示范市', 0);
INSERT IGNORE INTO RC8_ORG_DEPARTMENT (ID, TENANT_ID, NAME, PARENT_ID, BUREAU, GUID_PATH, TAB_INDEX) VALUES
    ('d-bureau-0000001', 't-demo', '市政府办公厅', 'o-demo', 1, 'o-demo,d-bureau-0000001', 0),
    ('d-office-0000001', 't-demo', '秘书处', 'd-bureau-0000001', 0, 'o-demo,d-bureau-0000001,d-office-0000001', 1),
    ('d-finance-000001', 't-demo', '财务处', 'd-bureau-0000001', 0, 'o-demo,d-bureau-0000001,d-finance-000001', 2);
INSERT IGNORE INTO RC8_ORG_PERSON (ID, TENANT_ID, NAME, PARENT_ID, MOBILE, SEX, DUTY, GUID_PATH, TAB_INDEX) VALUES
    ('p-admin', 't-demo', '系统管理员', 'd-office-0000001', '13800000001', 1, '管理员', 'o-demo,d-bureau-0000001,d-office-0000001,p-admin', 0),
    ('p-zhang', 't-demo', '张三', 'd-office-0000001', '13800000002', 1, '科员', 'o-demo,d-bureau-0000001,d-office-0000001,p-zhang', 1),
    ('p-wang', 't-demo', '王五', 'd-office-0000001', '13800000004', 1, '处长', 'o-demo,d-bureau-0000001,d-office-0000001,p-wang', 2),
    ('p-li', 't-demo', '李四', 'd-finance-000001', '13800000003', 0, '科长', 'o-demo,d-bureau-0000001,d-finance-000001,p-li', 3);
INSERT IGNORE INTO RC8_ORG_POSITION (ID, TENANT_ID, NAME, PARENT_ID, TAB_INDEX) VALUES
    ('pos-clerk', 't-demo', '秘书处科员', 'd-office-0000001', 0),
    ('pos-head', 't-demo', '秘书处处长', 'd-office-0000001', 1),
    ('pos-finance', 't-demo', '财务处科长', 'd-finance-000001', 2);
INSERT IGNORE INTO RC8_ORG_POSITIONS_PERSONS (ORG_POSITION_ID, ORG_PERSON_ID) VALUES
    ('pos-clerk', 'p-zhang'), ('pos-head', 'p-wang'), ('pos-finance', 'p-li');
INSERT IGNORE INTO RC8_ORG_GROUP (ID, TENANT_ID, NAME, PARENT_ID, TAB_INDEX) VALUES
    ('g-readers', 't-demo', '阅文组', 'o-demo', 0);
INSERT IGNORE INTO RC8_ORG_GROUPS_PERSONS (ORG_GROUP_ID, ORG_PERSON_ID) VALUES
    ('g-readers', 'p-zhang'), ('g-readers', 'p-li');
INSERT IGNORE INTO RC8_ORG_PERSONLINK (ID, TENANT_ID, PERSON_ID, PARENT_ID, NAME) VALUES
    ('pl-wang-finance', 't-demo', 'p-wang', 'd-finance-000001', '王五');
INSERT IGNORE INTO RC8_ORG_DEPT_PERSON (DEPT_ID, PERSON_ID, CATEGORY) VALUES
    ('d-office-0000001', 'p-wang', 'leader'), ('d-bureau-0000001', 'p-wang', 'leader'), ('d-office-0000001', 'p-admin', 'manager');
INSERT IGNORE INTO RC8_ORG_ROLE (ID, NAME, PARENT_ID, SYSTEM_NAME, PROPERTIES, TAB_INDEX) VALUES
    ('r-fileflow', '公文流转', NULL, 'fileflow', NULL, 0),
    ('r-leader', '领导', 'r-fileflow', 'fileflow', 'leader', 1),
    ('r-clerk', '收发员', 'r-fileflow', 'fileflow', 'clerk', 2);
INSERT IGNORE INTO RC8_ORG_ROLE_MEMBER (TENANT_ID, ROLE_ID, ORG_UNIT_ID) VALUES
    ('t-demo', 'r-leader', 'p-wang'), ('t-demo', 'r-clerk', 'd-office-0000001');
