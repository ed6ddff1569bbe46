-- Stand-in for what the platform's tenant database (Oracle in production) offers the program's Oracle
-- SQL: TO_DATE, TO_TIMESTAMP (TO_CHAR is MariaDB's own), and OFFICE_HANDLE, the table of the office-handling service
-- that the statistics read.
CREATE FUNCTION IF NOT EXISTS TO_DATE(s VARCHAR(64), f VARCHAR(64)) RETURNS DATETIME DETERMINISTIC
    RETURN STR_TO_DATE(s, REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(f, 'HH24', '%H'), 'MI', '%i'),
        'SS', '%s'), 'yyyy', '%Y'), 'YYYY', '%Y'), 'MM', '%m'), 'dd', '%d'), 'DD', '%d'));
CREATE FUNCTION IF NOT EXISTS TO_TIMESTAMP(s VARCHAR(64), f VARCHAR(64)) RETURNS DATETIME DETERMINISTIC
    RETURN TO_DATE(s, f);
CREATE TABLE IF NOT EXISTS OFFICE_HANDLE (
    ID VARCHAR(50) NOT NULL PRIMARY KEY,
    PROCESSINSTANCEID VARCHAR(64),
    ISBRANCH INT,
    SIGNTIME DATETIME
);
