// Part of the stand-in for the UpdateAppUtils library (packages update/model), which no registry serves:
// the update dialog. A forced update can't be dismissed; the update button queues the apk download.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;

public class UpdateAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateAppUtils u = UpdateAppUtils.getInstance();
        boolean force = u.updateConfig.isForce();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(u.title)
                .setMessage(u.content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (d, w) -> download(u))
                .setOnDismissListener(d -> finish());
        if (!force) builder.setNegativeButton("暂不更新", null);
        builder.show();
    }

    private void download(UpdateAppUtils u) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(u.apkUrl))
                .setTitle(u.title)
                .setAllowedNetworkTypes(u.updateConfig.isCheckWifi() ? DownloadManager.Request.NETWORK_WIFI
                        : DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
    }
}
