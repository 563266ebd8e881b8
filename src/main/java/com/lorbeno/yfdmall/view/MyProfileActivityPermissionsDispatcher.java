/*
 * Guards opening the gallery in MyProfileActivity behind the READ_EXTERNAL_STORAGE permission.
 * prepareGalleryWithPermissionCheck calls prepareGallery at once if the permission is held;
 * otherwise it stores the arguments in a pending request and asks the system. The activity
 * forwards the answer to onRequestPermissionsResult, which grants the pending request on success
 * or calls whenPermissionDenied on refusal, then clears it either way.
 */
package com.lorbeno.yfdmall.view;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MyProfileActivityPermissionsDispatcher {
  private static final int REQUEST_PREPAREGALLERY = 1;

  private static final String[] PERMISSION_PREPAREGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  /**
   * Holds at most one pending call; a second check before the answer arrives replaces the first.
   */
  private static GrantableRequest PENDING_PREPAREGALLERY;

  private MyProfileActivityPermissionsDispatcher() {
  }

  static void prepareGalleryWithPermissionCheck(@NonNull MyProfileActivity target, int maxNum, int mimeType) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PREPAREGALLERY)) {
      target.prepareGallery(maxNum, mimeType);
    } else {
      PENDING_PREPAREGALLERY = new MyProfileActivityPrepareGalleryPermissionRequest(target, maxNum, mimeType);
      ActivityCompat.requestPermissions(target, PERMISSION_PREPAREGALLERY, REQUEST_PREPAREGALLERY);
    }
  }

  static void onRequestPermissionsResult(@NonNull MyProfileActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PREPAREGALLERY:
      // Succeeds only when all requested permissions were granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_PREPAREGALLERY != null) {
          PENDING_PREPAREGALLERY.grant();
        }
      } else {
        // Both branches call whenPermissionDenied, so whether a rationale could be shown makes no
        // difference here.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PREPAREGALLERY)) {
          target.whenPermissionDenied();
        } else {
          target.whenPermissionDenied();
        }
      }
      PENDING_PREPAREGALLERY = null;
        break;
      default:
        break;
    }
  }

  private static final class MyProfileActivityPrepareGalleryPermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps a pending request from holding a destroyed activity alive; every
     * callback returns silently once the activity has been collected.
     */
    private final WeakReference<MyProfileActivity> weakTarget;
    private final int maxNum;
    private final int mimeType;

    private MyProfileActivityPrepareGalleryPermissionRequest(@NonNull MyProfileActivity target,
        int maxNum, int mimeType) {
      this.weakTarget = new WeakReference<MyProfileActivity>(target);
      this.maxNum = maxNum;
      this.mimeType = mimeType;
    }

    @Override
    public void proceed() {
      MyProfileActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PREPAREGALLERY, REQUEST_PREPAREGALLERY);
    }

    @Override
    public void cancel() {
      MyProfileActivity target = weakTarget.get();
      if (target == null) return;
      target.whenPermissionDenied();
    }

    @Override
    public void grant() {
      MyProfileActivity target = weakTarget.get();
      if (target == null) return;
      // Replays the maxNum and mimeType captured when the permission check failed.
      target.prepareGallery(maxNum, mimeType);
    }
  }
}
