package net.garvolor.util;

import org.apache.commons.lang3.StringUtils;

/**
 * The process engine's form of a user: "userId:deptId".
 */
public final class BpmUtil {

    private BpmUtil() {
    }

    /** "userId:deptId"; the user id alone when there is no department, "" without a user. */
    public static String genActivitiUser(String userId, String deptId) {
        if (StringUtils.isBlank(userId)) {
            return "";
        }
        return StringUtils.isBlank(deptId) ? userId : userId + ":" + deptId;
    }
}
