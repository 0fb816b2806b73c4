// Stand-in for the baixiaohu permission library: the answer to a runtime permission request.
package com.baixiaohu.permission.imp;

import java.util.List;

public interface OnPermissionsResult {
    /** every permission asked for is granted */
    void onAllow(List<String> permissions);

    /** some were refused (the user may be asked again) */
    void onNoAllow(List<String> permissions);

    /** some were refused for good ("don't ask again") */
    void onForbid(List<String> permissions);
}
