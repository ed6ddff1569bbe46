-- The catalogues the item pages bind from (common buttons, send buttons, tabs): the tables of the
-- entities CommonButton, SendButton and TabEntity, created here (as Hibernate would) so that their
-- seed in catalogue-data.sql can load before Hibernate's schema update.
CREATE TABLE IF NOT EXISTS FF_CommonButton (
    ID VARCHAR(50) NOT NULL PRIMARY KEY,
    TENANTID VARCHAR(50),
    NAME VARCHAR(100),
    CUSTOMID VARCHAR(100),
    USERNAME VARCHAR(50),
    CREATETIME VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS FF_SendButton (
    ID VARCHAR(50) NOT NULL PRIMARY KEY,
    TENANTID VARCHAR(50),
    NAME VARCHAR(100),
    CUSTOMID VARCHAR(100),
    USERNAME VARCHAR(50),
    CREATETIME VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS FF_TabEntity (
    ID VARCHAR(50) NOT NULL PRIMARY KEY,
    TENANTID VARCHAR(50),
    NAME VARCHAR(100),
    URL VARCHAR(500),
    USERNAME VARCHAR(50),
    CREATETIME VARCHAR(50)
);
