// Stand-in for the UpdateAppUtils library (packages update/model), which no registry serves: update() opens
// UpdateAppActivity, a plain dialog with the title, the content and an update button that downloads the apk.
package update;

import android.app.Application;
import android.content.Intent;

import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {
    private static final UpdateAppUtils instance = new UpdateAppUtils();
    String apkUrl;
    String title;
    String content;
    UpdateConfig updateConfig = new UpdateConfig();

    public static UpdateAppUtils getInstance() {
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    /** Like the library, it needs no context from the caller: it takes the running application. */
    public void update() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            app.startActivity(new Intent(app, UpdateAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
