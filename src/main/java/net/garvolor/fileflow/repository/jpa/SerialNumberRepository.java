/*
 * Reads SerialNumber records by item, year-month, number string and delete flag, and reports the
 * highest number already issued in a month; that maximum is null when the month has no rows.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.SerialNumber;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface SerialNumberRepository
    extends JpaRepository<SerialNumber, String>, JpaSpecificationExecutor<SerialNumber> {
    /**
     * Matches the row for this month and item whose serialNumber is still unset; null if none.
     */
    SerialNumber findByYearMonthAndItemIdAndSerialNumberIsNull(String yearMonth, String itemId);

    List<SerialNumber> findAllByItemId(String itemId);

    SerialNumber findBySerialNumber(String number);

    /**
     * delete is a Boolean, so a null argument is derived as an is-null test on that column.
     */
    List<SerialNumber> findByDeleteAndYearMonth(Boolean delete, String yearMonth);

    /**
     * 通过年月查询该年月的最大流水号
     * 
     * @param yearMonth
     * @return
     */
    @Query("select max(number) from SerialNumber t where t.yearMonth=?1")
    Integer getMaxTabIndex(String yearMonth);
}
