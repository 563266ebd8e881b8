/*
 * Runs the visitor information page. It loads collection items either from a stored message named
 * in the intent or from defaults, shows them as a single-choice list or as an editable form, and
 * submits them through CollectionSubmitter. A submit click sets uploadState to loading. The
 * registered callback, posted onto the main thread, then either sets success and closes the page
 * or sets failed and shows the error. updateSubmitButton turns uploadState and the form's validity
 * into the button's look, and leaving without success calls cancelSubmit and finishAllActivities
 * unless the page came from a stored message.
 */
package com.lornetec.live800lib.sdk.visitorcollection;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.util.KeyboardHelper;
import com.lornetec.live800lib.util.ToastUtil;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;
import com.lornetec.live800lib.live800sdk.sdk.LIVHelper;
import com.lornetec.live800lib.live800sdk.ui.activity.BaseActivity;
import com.lornetec.live800lib.sdk.session.EventBus2;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.visitorcollection.widget.LoadingButton;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class VisitorCollectionActivity extends BaseActivity {
    private RelativeLayout titleBar;
    private TextView titleText;
    private ImageView backButton;
    private ListView listView;
    private LoadingButton submitButton;

    private List<ICollectionItemType> collectionItems;
    /**
     * Set only in list mode, while singleChoiceAdapter is set only in form mode; the other one
     * stays null.
     */
    private CollectionItemAdapter listAdapter;
    private VisitorCollectionAdapter singleChoiceAdapter;
    /**
     * Created only in form mode, hence the null check in onDestroy.
     */
    private KeyboardHelper keyboardHelper;
    private boolean isSelectionList;
    /**
     * True when the page was opened for a stored message; backing out then closes only this page.
     */
    private boolean fromRobot = false;
    /**
     * Only the submit clicks and uploadCallback change it.
     */
    private int uploadState = UPLOAD_STATE_NONE;
    /**
     * Bound to the main looper so that upload results can update views whatever thread delivers
     * them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void setupList() {
        // -1 is used when the extra is absent; a null result from findMessage falls back to the
        // default items.
        long id = getIntent().getLongExtra("collectionMessageId", -1L);
        Message message = CollectionSubmitter.findMessage(id);
        if (message != null) {
            InfoCollectionMessage msg = (InfoCollectionMessage) message.getMessageContent();
            collectionItems = msg.getCollectionItemList();
            // A stored message must have collection type 2; any other type throws, even though the
            // items have already been read.
            if (2 != msg.getCollectionType()) {
                throw new RuntimeException("Only TYPE_ROBOT_TO_OPERATOR can jump to VisitorCollectionActivity page.");
            }
            fromRobot = true;
        } else {
            collectionItems = CollectionSubmitter.loadDefaultItems();
        }
        // Decides between list mode and form mode for everything below.
        isSelectionList = CollectionSubmitter.isSelectionList(collectionItems);

        if (isSelectionList) {
            listAdapter = new CollectionItemAdapter(this, collectionItems);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listAdapter.selectItem(listView, position);
                    // Submit stays enabled only while the selection list reports a valid choice.
                    submitButton.setEnabled(listAdapter.isSelectionRight());
                }
            });
            submitButton.setEnabled(listAdapter.isSelectionRight());
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls startReceiverService, shows the loading state, then hands the items to
                    // CollectionSubmitter; the result arrives through uploadCallback.
                    LIVHelper.startReceiverService();
                    uploadState = VisitorCollectionActivity.UPLOAD_STATE_LOADING;
                    updateSubmitButton(uploadState, listAdapter.isSelectionRight());
                    CollectionSubmitter.submit(collectionItems, uploadCallback);
                }
            });
        } else {
            keyboardHelper = new KeyboardHelper(this, new KeyboardHelper.KeyboardListener() {
                @Override
                public void onKeyboardPopup(int keyboardHeight) {
                }

                @Override
                public void onKeyboardHide() {
                    // Hiding the keyboard removes focus from whichever field held it.
                    listView.getRootView().clearFocus();
                }
            });
            singleChoiceAdapter = new VisitorCollectionAdapter(this, false, collectionItems);
            listView.setAdapter(singleChoiceAdapter);
            singleChoiceAdapter.setStatusListener(new VisitorCollectionAdapter.StatusChangeListener() {
                @Override
                public void onStatusChange(boolean isRight) {
                    // Passes the current uploadState, so a change in validity during loading keeps
                    // the loading look.
                    updateSubmitButton(uploadState, isRight);
                }
            });
            updateSubmitButton(uploadState, singleChoiceAdapter.isAllRight());
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Focus is taken off any field before the items are submitted.
                    v.getRootView().clearFocus();
                    LIVHelper.startReceiverService();
                    uploadState = VisitorCollectionActivity.UPLOAD_STATE_LOADING;
                    updateSubmitButton(uploadState, singleChoiceAdapter.isAllRight());
                    CollectionSubmitter.submit(collectionItems, uploadCallback);
                }
            });
        }
    }

    private CollectionSubmitter.UploadCallback uploadCallback = new CollectionSubmitter.UploadCallback() {
        @Override
        public void onUploadSuccess() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadState = VisitorCollectionActivity.UPLOAD_STATE_SUCCESS;
                    // The || stops at isSelectionList in list mode, where singleChoiceAdapter is
                    // null.
                    updateSubmitButton(uploadState, isSelectionList || singleChoiceAdapter.isAllRight());
                    finish();
                }
            });
        }
        @Override
        public void onUploadFailed(String errorMsg, String errorCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadState = VisitorCollectionActivity.UPLOAD_STATE_FAILED;
                    // In updateSubmitButton, failed behaves like none, so the button becomes
                    // usable again if the form is valid.
                    updateSubmitButton(uploadState, isSelectionList || singleChoiceAdapter.isAllRight());
                    ToastUtil.showToast(VisitorCollectionActivity.this, errorMsg);
                }
            });
        }
    };

    private void setupTitleBar() {
        int titleBarColor = LiveSession.getConfig().getTheme().getLIVNavigationBarColor();
        int titleTextColor = LiveSession.getConfig().getTheme().getLIVNavigationTitleColor();
        titleBar = findViewById(SdkResources.ViewIds.titleBar);
        backButton = findViewById(SdkResources.ViewIds.titleBack);
        titleText = findViewById(SdkResources.ViewIds.titleText);
        titleBar.setBackgroundColor(titleBarColor);
        titleText.setTextColor(titleTextColor);
        titleText.setText(SdkResources.StringIds.visitorCollectionTitle);
        Drawable drawable = DrawableCompatUtil.tintColor(SdkResources.DrawableIds.backIcon, titleTextColor).mutate();
        backButton.setImageDrawable(drawable);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel event is dispatched on every back click, even after a successful
                // upload.
                cancelCollection();
                // Pages opened for a stored message and pages whose upload succeeded just close;
                // otherwise the pending submission is cancelled and finishAllActivities is called.
                if (fromRobot || uploadState == VisitorCollectionActivity.UPLOAD_STATE_SUCCESS) {
                    VisitorCollectionActivity.this.finish();
                } else {
                    CollectionSubmitter.cancelSubmit();
                    LiveSession.getInstance().finishAllActivities();
                }
            }
        });
    }

    private void cancelCollection() {
        EventBus2.dispatch(EventBus2.EventType.VISITOR_COLLECTION_CANCEL, null);
    }

    /**
     * Values for uploadState: none before any submit, loading while waiting for the callback, then
     * success or failed.
     */
    private static final int UPLOAD_STATE_NONE = 101;
    private static final int UPLOAD_STATE_LOADING = 102;
    private static final int UPLOAD_STATE_SUCCESS = 103;
    private static final int UPLOAD_STATE_FAILED = 104;

    /**
     * isPassed matters only for none and failed. Loading shows the loading look and stays enabled
     * but not clickable, so repeated taps are ignored. Success disables the button, and any other
     * state leaves it unchanged.
     */
    public void updateSubmitButton(int uploadState, boolean isPassed) {
        switch (uploadState) {
            case UPLOAD_STATE_NONE:
            case UPLOAD_STATE_FAILED:
                submitButton.setLoading(false);
                submitButton.setClickable(isPassed);
                submitButton.setEnabled(isPassed);
            break;
            case UPLOAD_STATE_LOADING:
                submitButton.setLoading(true);
                submitButton.setClickable(false);
                submitButton.setEnabled(true);
                break;
            case UPLOAD_STATE_SUCCESS:
                submitButton.setLoading(false);
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        cancelCollection();
        // The page is closed first; the cancel-and-close-all step below then runs under the same
        // rule as the title bar's back button.
        super.onBackPressed();
        if (!fromRobot && uploadState != VisitorCollectionActivity.UPLOAD_STATE_SUCCESS) {
            CollectionSubmitter.cancelSubmit();
            LiveSession.getInstance().finishAllActivities();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content must be set before the title bar and list views are looked up.
        setContentView(SdkResources.LayoutIds.visitorCollectionActivity);
        setupTitleBar();
        listView = findViewById(SdkResources.ViewIds.collectionListView);
        listView.setItemsCanFocus(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // submitButton is found before setupList, which configures and enables it.
        submitButton = findViewById(SdkResources.ViewIds.collectionSubmitButton);
        submitButton.setText(getString(SdkResources.StringIds.visitorCollectionSubmit));
        setupList();
        // Registered after setupList; onDestroy unregisters this same callback object.
        CollectionSubmitter.registerCallback(uploadCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CollectionSubmitter.unregisterCallback(uploadCallback);
        if (keyboardHelper != null) {
            // Only form mode creates a helper that needs releasing.
            keyboardHelper.release();
        }
    }
}
