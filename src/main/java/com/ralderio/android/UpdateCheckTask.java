/*
 * Handles the update-check response from the HttpTask base. When a ClientInfo arrives and its
 * isNew flag is false, it shows a confirm dialog with the reason text and hands the info to
 * UpdateConfirmListener.
 */
package com.ralderio.android;

import com.ralderio.android.entity.ClientInfo;
import com.ralderio.android.net.common.ConfirmDialog;
import com.ralderio.android.net.common.HttpTask;

/**
 * 更新检查
 */
final class UpdateCheckTask extends HttpTask {
    /**
     * 主Activity
     */
    final MainActivity mainActivity;

    UpdateCheckTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ClientInfo clientInfo = (ClientInfo) result;
        if (clientInfo != null && !clientInfo.isNew()) {
            String reason = clientInfo.getReason();
            // A null reason becomes empty, since string concatenation would otherwise print
            // "null".
            if (reason == null) {
                reason = "";
            }
            ConfirmDialog.showConfirm("有新版本：\n" + reason + "\n确定升级吗？", new UpdateConfirmListener(this, clientInfo),
                    this.mainActivity);
        }
    }
}
