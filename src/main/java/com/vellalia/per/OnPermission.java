package com.vellalia.per;

import java.util.List;

/**
 * Both may be called for one request: hasPermission first, then noPermission.
 */
public interface OnPermission {
    /** granted: the permissions held; all: every one asked for is held. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions refused; never: the system won't ask for them again. */
    void noPermission(List<String> denied, boolean never);
}
