/*
 * Confirm-dialog callback that starts downloading the ClientInfo's address, reaching the activity
 * through the UpdateCheckTask that created it.
 */
package com.ralderio.android;

import com.ralderio.android.entity.ClientInfo;
import com.ralderio.android.net.common.ActionCallback;

/**
 * 确认更新时，下载升级包
 */
final class UpdateConfirmListener implements ActionCallback {

    /**
     * 更新检查任务
     */
    final UpdateCheckTask owner;
    /**
     * 下载信息供调用
     */
    private final ClientInfo info;

    UpdateConfirmListener(UpdateCheckTask updateCheckTask, ClientInfo clientInfo) {
        this.owner = updateCheckTask;
        this.info = clientInfo;
    }

    @Override
    public final void onConfirm() {
        this.owner.mainActivity.startDownload(this.info.getAddress());
    }
}
