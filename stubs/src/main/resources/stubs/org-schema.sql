-- Stand-in for the org service's tables (another server of the platform); read by the stand-in
-- managers in stubs/ and by the program's own native SQL.
CREATE TABLE IF NOT EXISTS RC8_ORG_PERSON (
    ID VARCHAR(50) NOT NULL PRIMARY KEY,
    TENANT_ID VARCHAR(50) NOT NULL,
    NAME VARCHAR(100) NOT NULL,
    PARENT_ID VARCHAR(50),
    MOBILE VARCHAR(50),
    SEX INT,
    DUTY VARCHAR(100),
    CAID VARCHAR(50),
    TAB_INDEX INT DEFAULT 0,
    DELETED INT NOT NULL DEFAULT 0,
    DISABLED INT NOT NULL DEFAULT 0
);
