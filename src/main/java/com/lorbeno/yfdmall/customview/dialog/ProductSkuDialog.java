/*
 * Shows a bottom-sheet picker where the user chooses a product SKU and a quantity, then adds it to
 * the cart or confirms it. setData passes the SKU list to SkuSelectScrollView and preselects the
 * first SKU if it has stock. The scroll view's selection callbacks keep selectedSku, the image,
 * price and stock text, and the quantity in step. The minus and plus buttons keep the quantity
 * between 1 and the SKU's stock. The cart and confirm buttons check the quantity, report through
 * Callback.onAdded and dismiss, so setData must be called before the user can tap them.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.Sku;
import com.lorbeno.yfdmall.bean.SkuAttribute;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;
import com.lorbeno.yfdmall.utils.sku.OnSkuListener;
import com.lorbeno.yfdmall.utils.sku.SkuSelectScrollView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProductSkuDialog extends Dialog {

    private Context context;
    private ImageView ivPic;
    private TextView tvPrice;
    private TextView tvStock;

    private TextView tvSpecificationDes;
    private TextView tvQuantity;
    private TextView tvMinus;
    private TextView tvPlus;

    private TextView tvConfirm;
    private TextView tvCart;
    private SkuSelectScrollView scrollSkuList;

    private List<Sku> skuList;
    private String priceFormat;
    private String stockQuantityFormat;
    /**
     * The SKU the user has fully picked, or null when the choice is incomplete; the cart, confirm
     * and plus buttons do nothing while it is null.
     */
    private Sku selectedSku;

    /**
     * Set only by setData and called without a null check by both action buttons.
     */
    private Callback callback;
    private boolean isRechargeCard;
    /**
     * Picks the selling price over the origin price wherever a SKU is displayed; set it before
     * setData so the preselected SKU shows the right price.
     */
    private boolean isPromote;
    private boolean isShowCart;

    public ProductSkuDialog(@NonNull Context context) {
        this(context, R.style.CommonBottomDialogStyle);
    }

    /**
     * The view is inflated here rather than in onCreate, so setData can fill the views before the
     * dialog is shown.
     */
    public ProductSkuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_product_sku2, null, false);
        setContentView(contentView);

        tvConfirm = findViewById(R.id.tv_confirm);
        tvCart = findViewById(R.id.tv_cart);
        tvPrice = findViewById(R.id.tv_price);
        tvStock = findViewById(R.id.tv_stock);
        tvSpecificationDes = findViewById(R.id.tv_specification_des);
        tvQuantity = findViewById(R.id.tv_quantity);
        tvMinus = findViewById(R.id.tv_minus);
        tvPlus = findViewById(R.id.tv_plus);
        ivPic = findViewById(R.id.iv_pic);
        scrollSkuList = findViewById(R.id.scroll_sku_list);

        // Cart action, reported as type 1. The typed quantity must be within 1..stock, so with
        // stock 3 a quantity of 4 shows the stock warning and keeps the dialog open.
        tvCart.setOnClickListener(v -> {
            if (selectedSku == null) {
                Toast.makeText(context, "请选择一个规格", Toast.LENGTH_SHORT).show();
                return;
            }
            String quart = tvQuantity.getText().toString();
            if (TextUtils.isEmpty(quart)) {
                return;
            }
            int quantity = Integer.parseInt(quart);
            if (quantity <= 0 || quantity > selectedSku.getStockQuantity()) {
                ToastUtils.showWarn(false, "库存不足,请更改数量");
                return;
            }
            callback.onAdded(selectedSku, quantity, 1);
            dismiss();
        });

        // Confirm action, reported as type 2. It applies the same selection and 1..stock checks as
        // the cart button.
        tvConfirm.setOnClickListener(v -> {
            if (selectedSku == null) {
                Toast.makeText(context, "请选择一个规格", Toast.LENGTH_SHORT).show();
                return;
            }
            String quart = tvQuantity.getText().toString();
            if (TextUtils.isEmpty(quart)) {
                return;
            }
            int quantity = Integer.parseInt(quart);
            if (quantity <= 0 || quantity > selectedSku.getStockQuantity()) {
                ToastUtils.showWarn(false, "库存不足,请更改数量");
                return;
            }
            callback.onAdded(selectedSku, quantity, 2);
            dismiss();
        });

        // Decrements only above 1, so the button never takes the quantity below 1.
        tvMinus.setOnClickListener(v -> {
            String quart = tvQuantity.getText().toString();
            if (TextUtils.isEmpty(quart)) {
                return;
            }
            int quantity = Integer.parseInt(quart);
            if (quantity > 1) {
                tvQuantity.setText(String.valueOf(quantity - 1));
                updateQuantityOperator(quantity - 1);
            }
        });
        // Needs a selected SKU and stops at its stock; with stock 5, a quantity of 4 becomes 5 and
        // updateQuantityOperator then disables plus.
        tvPlus.setOnClickListener(v -> {
            String quart = tvQuantity.getText().toString();
            if (TextUtils.isEmpty(quart) || selectedSku == null) {
                return;
            }
            int quantity = Integer.parseInt(quart);
            if (quantity < selectedSku.getStockQuantity()) {
                tvQuantity.setText(String.valueOf(quantity + 1));
                updateQuantityOperator(quantity + 1);
            }
        });

        scrollSkuList.setListener(new OnSkuListener() {
            @Override
            public void onSelect(SkuAttribute attribute) {

            }

            // Clearing a choice drops selectedSku, so updateQuantityOperator disables both
            // steppers whatever quantity is passed.
            @Override
            public void onUnselected(SkuAttribute attribute) {
                selectedSku = null;
                tvConfirm.setEnabled(false);
                String quart = tvQuantity.getText().toString();
                if (!TextUtils.isEmpty(quart)) {
                    updateQuantityOperator(Integer.valueOf(quart));
                } else {
                    updateQuantityOperator(0);
                }
            }

            // A complete attribute combination resolves to one SKU; this refreshes every
            // SKU-dependent view and clamps the quantity to the new stock.
            @Override
            public void onSkuSelected(Sku sku) {
                tvConfirm.setEnabled(true);
                selectedSku = sku;
                Glide.with(context)
                        .load(sku.getMainImage())
                        .error(R.mipmap.sample)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(ScreenUtil.dpToPx(context, 8), 0))
                        .into(ivPic);
                selectedSku.getAttributes();
                tvSpecificationDes.setText("已选：" + sku.getId());
                tvPrice.setText("¥" + (isPromote ? selectedSku.getSellingPrice() : selectedSku.getOriginPrice()));
                tvStock.setText(String.format(stockQuantityFormat, selectedSku.getStockQuantity()));

                String quart = tvQuantity.getText().toString();
                // Clamps to the new SKU's stock: a quantity of 7 with stock 4 becomes 4. A smaller
                // quantity is kept as is.
                int quantity = Integer.valueOf(quart) > selectedSku.getStockQuantity() ? selectedSku.getStockQuantity() : Integer.valueOf(quart);
                tvQuantity.setText("" + quantity);
                quart = tvQuantity.getText().toString();
                if (!TextUtils.isEmpty(quart)) {
                    updateQuantityOperator(Integer.valueOf(quart));
                } else {
                    updateQuantityOperator(0);
                }
            }
        });

    }

    /**
     * Reads the format strings before updateSkuData, because that call formats the stock text. It
     * then sets the stepper state for a quantity of 1.
     */
    public void setData(List<Sku> product, Callback callback){
        skuList = product;
        this.callback = callback;
        priceFormat = context.getString(R.string.comm_price_format);
        stockQuantityFormat = context.getString(R.string.product_detail_sku_stock);
        updateSkuData();
        // With the first SKU preselected this disables minus and enables plus; with nothing
        // selected it disables both.
        updateQuantityOperator(1);

    }

    private void updateSkuData() {
        scrollSkuList.setSkuList(skuList);

        // Requires a non-empty list, because get(0) throws on an empty one.
        Sku firstSku = skuList.get(0);
        // 当默认规格无货时,不选中
        if (firstSku.getStockQuantity() > 0) {
            selectedSku = firstSku;
            scrollSkuList.setSelectedSku(selectedSku);
            Glide.with(context)
                    .load(selectedSku.getMainImage())
                    .error(R.mipmap.sample)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(ScreenUtil.dpToPx(context, 8), 0))
                    .into(ivPic);
            tvPrice.setText("¥" + (isPromote ? selectedSku.getSellingPrice() : selectedSku.getOriginPrice()));
            tvStock.setText(String.format(stockQuantityFormat, selectedSku.getStockQuantity()));
            selectedSku.getAttributes();
            tvSpecificationDes.setText(selectedSku.getId());
        }
    }

    /**
     * Sets which steppers are enabled from the selection and quantity. With stock 5: quantity 1
     * gives minus off and plus on, 3 gives both on, 5 gives minus off... rather minus on and plus
     * off. The "<= 1" test comes first, so with stock 1 plus stays enabled, but its click handler
     * still refuses to exceed the stock.
     */
    private void updateQuantityOperator(int itemQuantity) {

        if (selectedSku == null) {
            tvMinus.setEnabled(false);
            tvPlus.setEnabled(false);
        } else if (itemQuantity <= 1) {
            tvMinus.setEnabled(false);
            tvPlus.setEnabled(true);
        } else if (itemQuantity >= selectedSku.getStockQuantity()) {
            tvMinus.setEnabled(true);
            tvPlus.setEnabled(false);
        } else {
            tvMinus.setEnabled(true);
            tvPlus.setEnabled(true);
        }
    }

    /**
     * Window settings are applied once the window exists, anchoring the dialog to the bottom at
     * full width with no decor padding.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    public void setIsRechargeCard(boolean isRechargeCard) {
        this.isRechargeCard = isRechargeCard;
    }

    public void setIsPromote(boolean isPromote) {
        this.isPromote = isPromote;
    }

    public void setIsShowCart(boolean isShowCart) {
        this.isShowCart = isShowCart;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * type is 1 from the cart button and 2 from the confirm button.
     */
    public interface Callback {
        void onAdded(Sku sku, int quantity, int type);
    }

}
