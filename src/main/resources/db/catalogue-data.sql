-- Seed of the catalogues the item pages bind from. Kept when it is already there.
INSERT IGNORE INTO FF_CommonButton (ID, TENANTID, NAME, CUSTOMID, USERNAME, CREATETIME) VALUES
    ('cb-transfer', 't-demo', '转办', 'transfer', '系统管理员', '2026-01-01 00:00:00'),
    ('cb-urge', 't-demo', '催办', 'urge', '系统管理员', '2026-01-01 00:00:01');
INSERT IGNORE INTO FF_SendButton (ID, TENANTID, NAME, CUSTOMID, USERNAME, CREATETIME) VALUES
    ('sb-send', 't-demo', '发送', 'send', '系统管理员', '2026-01-01 00:00:00'),
    ('sb-finish', 't-demo', '送办结', 'finish', '系统管理员', '2026-01-01 00:00:01');
INSERT IGNORE INTO FF_TabEntity (ID, TENANTID, NAME, URL, USERNAME, CREATETIME) VALUES
    ('tab-body', 't-demo', '正文', '/document/body', '系统管理员', '2026-01-01 00:00:00'),
    ('tab-files', 't-demo', '附件', '/document/files', '系统管理员', '2026-01-01 00:00:01');
