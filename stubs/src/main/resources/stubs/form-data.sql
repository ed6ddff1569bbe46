-- Seed of the form designer stand-in: the forms of the system fileflow and one of another system.
-- Kept when it is already there.
INSERT IGNORE INTO templateClassDefine_sys (ID, NAME, APPID) VALUES
    ('c-fileflow', '公文表单', 'fileflow'),
    ('c-oa', '行政表单', 'oa');
INSERT IGNORE INTO templatedefine_sys (TEMP_ID, TEMPLATENAME, CLASS_ID) VALUES
    (1, '收文处理单', 'c-fileflow'),
    (2, '发文稿纸', 'c-fileflow'),
    (3, '收文打印单(套红)', 'c-fileflow'),
    (4, '请假单', 'c-oa');
INSERT IGNORE INTO templatefielddefine_sys (TEMP_ID, FORMCTRLNAME, FIELDALIAS, FORMCTRLTYPE, DISCHINANAME, ISMUSTINPUT) VALUES
    (1, 'guid', 'sw.guid', 'hidden', '主键', '0'),
    (1, 'title', 'sw.title', 'text', '标题', '1'),
    (2, 'guid', 'fw.guid', 'hidden', '主键', '0'),
    (2, 'title', 'fw.title', 'text', '标题', '1');
