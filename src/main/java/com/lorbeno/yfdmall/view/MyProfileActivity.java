/*
 * Edits the logged-in user's avatar and nickname, starting from the user stored by SPUtils.
 * Tapping the avatar opens PictureSelector, and onActivityResult only previews the picked image
 * and holds it in localMedia. On commit, a held image runs uploadPicture, then upDateAvatar, then
 * updateNickName, each started from the previous step's success; without an image only
 * updateNickName runs. Each successful step writes the changed field back into the stored user
 * JSON, and the last one notifies MineFragment over EventBus and closes the screen.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.LoginBean;
import com.lorbeno.yfdmall.bean.PicUploadBean;
import com.lorbeno.yfdmall.customview.dialog.LoaddingDialog;
import com.lorbeno.yfdmall.customview.glidetransform.GlideCircleTransformWithBorder;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.GlideEngine;
import com.lorbeno.yfdmall.main.MineFragment;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.network.utils.StringUtils;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MyProfileActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_more_avatar)
    ImageView ivMoreAvatar;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.iv_more_nickname)
    ImageView ivMoreNickname;
    @BindView(R.id.tvnick)
    TextView tvnick;
    @BindView(R.id.tv_nickname)
    EditText tvNickname;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.rl_member)
    RelativeLayout rlMember;
    private LocalMedia localMedia;
    private LoaddingDialog loaddingDialog;

    @Override
    protected void init() {
        // With no stored user or no nested user object, the method returns before setting the
        // title or any field.
        LoginBean loginBean = SPUtils.getInstance().getUser();
        if (loginBean == null) {
            return;
        }
        LoginBean.UserBean user = loginBean.getUser();
        if (user == null) {
            return;
        }
        tvTitle.setText("个人资料");

        //显示圆形头像
        Glide.with(this)
                .load(user.getAvtor())
                .error(R.mipmap.login_logo)
                .transform(new CenterCrop(),
                        new GlideCircleTransformWithBorder(this, ScreenUtil.dpToPx(this, 2), Color.WHITE))
                .into(ivAvatar);

        tvNickname.setText(user.getNickname());
        // Places the cursor after the existing nickname.
        tvNickname.setSelection(user.getNickname().length());
        // An empty card number hides the member row instead of showing a blank value.
        if (!user.getCard_number().equals("")) {
            tvCardNum.setText(user.getCard_number());
        } else {
            rlMember.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profile;
    }


    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }


    @OnClick(R.id.rl_avatar)
    public void onRlAvatarClicked() {
        // Allows a single image; the screen uses only the first selection anyway.
        prepareGallery(1, PictureMimeType.ofImage());
    }

    /**
     * 准备选择本地相册图片
     *
     * @param maxNum
     * @param mimeType
     */
    void prepareGallery(int maxNum, int mimeType) {
        currentMimeType = mimeType;
        // Launches the picker; the selection comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(mimeType)   // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxNum)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
    }

    /**
     * 上传修改的内容，图像和昵称
     */
    @OnClick(R.id.tvCommit)
    public void onViewClicked() {
        String nickName = tvNickname.getText().toString().trim();
        // Checked here so an empty nickname stops the chain before any image upload;
        // updateNickName repeats the check for the nickname-only path.
        if (StringUtils.isEmpty(nickName)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (localMedia != null) {
            uploadPicture();
        } else {
            updateNickName();
        }

    }

    private void uploadPicture() {
        // filesToMultipartBodyParts takes a list, so the single picked image is wrapped in one.
        List<LocalMedia> mediaList = new ArrayList<>();
        mediaList.add(localMedia);
        loaddingDialog = new LoaddingDialog(MyProfileActivity.this);
        loaddingDialog.show();
        RetrofitHelper.getApiService()
                .uploadPic(filesToMultipartBodyParts(mediaList))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PicUploadBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PicUploadBean picUploadBean) {
                        // The returned URL is what upDateAvatar sends to the server and saves
                        // locally.
                        String url = picUploadBean.getUrl();

                        //替换图片地址，头部信息
                        upDateAvatar(url);

                        // The dialog closes as soon as upDateAvatar's request starts, not when the
                        // remaining steps finish.
                        if (loaddingDialog != null) {
                            loaddingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showErr("上传失败,请稍后再试!");
                        Log.e("CommentActivity", "onError: " + Log.getStackTraceString(e));
                        // On failure the activity stays open with the dialog closed, and neither
                        // the avatar nor the nickname is sent.
                        if (loaddingDialog != null) {
                            loaddingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private void upDateAvatar(String url) {
        RetrofitHelper.getApiService()
                .uploadAvatar(url)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List list) {
                        // Reads the stored user again and rewrites it under "user" so the new
                        // avatar URL persists; the nickname step then runs.
                        LoginBean loginBean = SPUtils.getInstance().getUser();
                        loginBean.getUser().setAvtor(url);
                        SPUtils.getInstance().put("user", GsonUtil.GsonString(loginBean));
                        updateNickName();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed avatar update stops the chain, so the nickname is not sent.
                        ToastUtils.showErr("头像更新失败,请稍后再试!");
                        Log.e("MyProfileActivity", "onError: " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private int currentMimeType;

    /**
     * 将LocalMedia转为MultipartBody.Part,
     * 如需发送给服务器应转换为请求格式Multipart.Form(服务器使用数组接收)
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<LocalMedia> files) {
        // Each LocalMedia becomes one part under the form name "file[]", using its real path for
        // the file, its MIME type for the body and the file's name as the upload name. For
        // example, a picked photo.jpg of type image/jpeg yields one part named "file[]" with
        // filename photo.jpg.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (LocalMedia file : files) {
            File imageFile = new File(file.getRealPath());
            RequestBody imageBody = RequestBody.create(MediaType.parse(file.getMimeType()), imageFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file[]", imageFile.getName(), imageBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 更新昵称并保存到本地用户信息
     */
    private void updateNickName() {
        final String nickName = tvNickname.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitHelper.getApiService()
                .updateNickname(nickName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List list) {
                        // Notifies the screen whose class name is the key, with value 1, before
                        // saving the nickname locally and closing; on error the screen stays open
                        // for another try.
                        EventBus.getDefault().post(new EventBean(MineFragment.class.getName(), 1));
                        LoginBean loginBean = SPUtils.getInstance().getUser();
                        loginBean.getUser().setNickname(nickName);
                        SPUtils.getInstance().put("user", GsonUtil.GsonString(loginBean));
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showErr("昵称更新失败,请稍后再试!");
                        Log.e("MyProfileActivity", "onError: " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other result is ignored, so a previously picked image stays
        // held.
        if (resultCode == RESULT_OK) { //读取图片
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://读取相册
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    StringBuilder ssb = new StringBuilder();
                    for (LocalMedia localMedia : selectList) {
                        ssb.append(localMedia.getRealPath()).append(localMedia.getMimeType()).append("\r\n");
                    }
                    Log.e("CommentActivity", "pictureResult===" + ssb);
                    // Only the first selected item is kept; an empty selection leaves localMedia
                    // and the preview unchanged.
                    if (selectList.size() > 0) {
                        //获取上传的图片
                        localMedia = selectList.get(0);
                        // The preview loads the raw file without the circle transform used in
                        // init; nothing is uploaded until commit.
                        Glide.with(this)
                                .load(new File(localMedia.getRealPath()))
                                .into(ivAvatar);
                    }

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which calls prepareGallery when the storage
        // permission was granted or whenPermissionDenied otherwise.
        MyProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher on denial; it does nothing, so the picker simply does not open.
     */
    void whenPermissionDenied() {

    }
}
