package com.lornetec.live800lib.util.permission;

import java.util.List;

/**
 * all tells whether the list holds every permission asked for.
 */
public interface OnPermissionCallback {
    void hasPermission(List<String> granted, boolean all);

    /**
     * forever: the denied ones the system will not ask for again.
     */
    void noPermission(List<String> denied, List<String> forever, boolean all);
}
