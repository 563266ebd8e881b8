/*
 * Exercises the address book through the UI against the stub mall server. It covers adding
 * addresses, setting a default, editing, deleting, refusing incomplete forms and choosing an
 * address for an order. Helpers here tap views, find shown text and wait for RecyclerView rows,
 * because server replies arrive on background threads.
 */
package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.customview.dialog.ProductSkuDialog;
import com.lorbeno.yfdmall.view.AddressEditActivity;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lorbeno.yfdmall.view.MyAddressActivity;
import com.lorbeno.yfdmall.view.OrderConfirmActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @Rule
    public AppHost host = new AppHost();

    /** Launches the app, logs in through LoginActivity with the SMS code and shows the Mine tab. */
    static View loginToMine(String phone) throws Exception {
        MainActivity main = AppHost.launch();
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Tabs exist only once the pager has an adapter, so the Mine tap waits for that first.
        AppHost.waitFor("the tabs", () -> pager.getAdapter() != null);
        // While logged out, the Mine tab opens LoginActivity.
        tap(bar.getBottomItem(3));
        LoginActivity login = AppHost.next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_verify_code));
        AppHost.waitFor("the SMS code", () -> AppHost.mall().lastSmsCode(phone) != null);
        ((TextView) login.findViewById(R.id.et_card)).setText(AppHost.mall().lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        tap(login.findViewById(R.id.tv_login));
        AppHost.waitFor("the login", login::isFinishing);
        // The Mine tab is tapped again after login so that it reloads with the member's data.
        tap(bar.getBottomItem(3));
        // The name is 用户 plus the phone's last four digits: for 13800000012, substring(7) gives
        // 0012, so the name is 用户0012.
        AppHost.waitFor("the member info", () -> AppHost.shownTexts(pager).contains("用户" + phone.substring(7)));
        return pager;
    }

    /** From the home tab: the first goods of the first category, loaded. */
    static GoodsDetailActivity openGoods(View pager) {
        Activity main = (Activity) pager.getContext();
        tap(((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(0));
        // Row 0 of the home list is the first goods; its name is kept so the loaded detail page
        // can be recognised.
        View card = row(pager, R.id.rv_content, 0);
        String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        tap(card);
        GoodsDetailActivity goods = AppHost.next(main, GoodsDetailActivity.class);
        // The detail page counts as loaded once its title matches the card's name.
        AppHost.waitFor("the goods", () -> ((TextView) goods.findViewById(R.id.tv_name)).getText().toString().equals(name));
        return goods;
    }

    /** Clicks like a finger: ButterKnife's click listeners take the next click only after the main looper ran. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown TextView with this text under the view. */
    static void click(View root, String text) {
        View v = find(root, text);
        // When nothing matches, the failure lists the shown texts, which tells what was on screen
        // instead.
        assertTrue("no " + text + " in " + AppHost.shownTexts(root), v != null);
        tap(v);
    }

    /**
     * Searches depth-first in child order and returns the first shown TextView whose whole text
     * equals the target; hidden ones are passed over.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static View row(Activity a, int list, int i) {
        return row(a.getWindow().getDecorView(), list, i);
    }

    static View row(View root, int list, int i) {
        RecyclerView rv = root.findViewById(list);
        // Waits until at least i + 1 rows are attached, so asking for row 1 needs two children.
        AppHost.waitFor("row " + i, () -> rv.getChildCount() > i);
        return rv.getChildAt(i);
    }

    private static void fill(AddressEditActivity edit, String name, String phone, String detail) {
        ((TextView) edit.findViewById(R.id.etName)).setText(name);
        ((TextView) edit.findViewById(R.id.etPhone)).setText(phone);
        ((TextView) edit.findViewById(R.id.etDetail)).setText(detail);
    }

    /**
     * The region picker is confirmed with 确定 without scrolling, so every address gets the same
     * region, which the list shows as 北京市市辖区东城区.
     */
    private static void pickRegion(AddressEditActivity edit) {
        tap(edit.findViewById(R.id.tvArea));
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), "确定");
    }

    private static void add(MyAddressActivity book, String name, String phone, String detail) {
        tap(book.findViewById(R.id.add_address));
        AddressEditActivity edit = AppHost.next(book, AddressEditActivity.class);
        fill(edit, name, phone, detail);
        pickRegion(edit);
        tap(edit.findViewById(R.id.tvCommit));
        // The edit screen finishing is the sign that the server accepted the address.
        AppHost.waitFor("the address saved", edit::isFinishing);
    }

    @Test
    public void addressBook() throws Exception {
        View mine = loginToMine("13800000012");
        tap(mine.findViewById(R.id.tv_address));
        MyAddressActivity book = AppHost.next((Activity) mine.getContext(), MyAddressActivity.class);
        add(book, "张三", "13800000012", "人民路1号");
        add(book, "李四", "13900000000", "建设路2号");
        RecyclerView rv = book.findViewById(R.id.rv_address);
        AppHost.waitFor("two addresses", () -> rv.getChildCount() == 2);
        // The first address becomes the default. Its name and phone are joined by two full-width
        // spaces, and region and detail form one line.
        assertEquals(Arrays.asList("张三　　13800000012", "北京市市辖区东城区人民路1号", "默认地址", "编辑", "删除", "置顶"),
                AppHost.shownTexts(rv.getChildAt(0)));

        // Making the second address the default moves the label, so the first row now offers 设为默认
        // again.
        click(rv.getChildAt(1), "设为默认");
        AppHost.waitFor("the new default", () -> AppHost.shownTexts(rv.getChildAt(1)).contains("默认地址")
                && AppHost.shownTexts(rv.getChildAt(0)).contains("设为默认"));

        // The edit screen opens with the saved fields, and the form is changed only after the name
        // has arrived from the server.
        click(rv.getChildAt(0), "编辑");
        AddressEditActivity edit = AppHost.next(book, AddressEditActivity.class);
        AppHost.waitFor("the address detail", () -> ((TextView) edit.findViewById(R.id.etName)).getText().toString().equals("张三"));
        ((TextView) edit.findViewById(R.id.etName)).setText("张三丰");
        tap(edit.findViewById(R.id.tvCommit));
        AppHost.waitFor("the edited name", () -> AppHost.shownTexts(rv.getChildAt(0)).contains("张三丰　　13800000012"));

        // Deletes the current default after the confirm dialog; the remaining address then shows
        // as the default.
        click(rv.getChildAt(1), "删除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppHost.waitFor("one address left", () -> rv.getChildCount() == 1);
        assertTrue(AppHost.shownTexts(rv.getChildAt(0)).contains("默认地址"));
    }

    @Test
    public void emptyNamePhoneOrRegionIsRefused() throws Exception {
        View mine = loginToMine("13800000013");
        tap(mine.findViewById(R.id.tv_address));
        MyAddressActivity book = AppHost.next((Activity) mine.getContext(), MyAddressActivity.class);
        tap(book.findViewById(R.id.add_address));
        AddressEditActivity edit = AppHost.next(book, AddressEditActivity.class);
        // Each step holds name, phone, detail and the expected toast. No region is picked until
        // after these steps, so the third step is refused for the missing region.
        String[][] steps = {{"", "13800000013", "人民路1号", "请填写收货人"}, {"张三", "", "人民路1号", "请填写手机号"},
                {"张三", "13800000013", "人民路1号", "请选择所在地区"}};
        for (String[] step : steps) {
            fill(edit, step[0], step[1], step[2]);
            tap(edit.findViewById(R.id.tvCommit));
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        pickRegion(edit);
        // With a region chosen, only the empty detail is left to be refused.
        fill(edit, "张三", "13800000013", "");
        tap(edit.findViewById(R.id.tvCommit));
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        tap(book.findViewById(R.id.iv_back));
        tap(mine.findViewById(R.id.tv_address));
        MyAddressActivity again = AppHost.next((Activity) mine.getContext(), MyAddressActivity.class);
        // There is no row to wait for when the list should stay empty, so a fixed pause lets the
        // list request answer before the count is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Zero rows shows that none of the refused forms was saved.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_address)).getChildCount());
    }

    @Test
    public void chooseAnAddressForAnOrder() throws Exception {
        View mine = loginToMine("13800000014");
        Activity main = (Activity) mine.getContext();
        tap(mine.findViewById(R.id.tv_address));
        MyAddressActivity book = AppHost.next(main, MyAddressActivity.class);
        add(book, "张三", "13800000014", "人民路1号");
        add(book, "李四", "13900000000", "建设路2号");
        // Closes the address book so the order flow starts from MainActivity.
        tap(book.findViewById(R.id.iv_back));

        GoodsDetailActivity goods = openGoods(mine);
        tap(goods.findViewById(R.id.tv_buy));
        // Buying opens the SKU dialog, and confirming it unchanged starts the order screen.
        AppHost.waitFor("the SKU dialog", () -> ShadowDialog.getLatestDialog() instanceof ProductSkuDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        OrderConfirmActivity order = AppHost.next(goods, OrderConfirmActivity.class);
        TextView address = order.findViewById(R.id.tv_address);
        // The order first shows the default address, which is the first one added.
        AppHost.waitFor("the default address", () -> address.getText().toString().endsWith("人民路1号"));

        tap(order.findViewById(R.id.rl_address));
        MyAddressActivity picker = AppHost.next(order, MyAddressActivity.class);
        // Opened from the order, the book offers 使用 on each row; tapping it on row 1 returns 李四's
        // address and closes the book.
        click(row(picker, R.id.rv_address, 1), "使用");
        AppHost.waitFor("the chosen address", () -> address.getText().toString().endsWith("建设路2号"));
        assertTrue(picker.isFinishing());
        // The tips line joins name and phone with one full-width space, unlike the book's two.
        assertEquals("李四　13900000000", ((TextView) order.findViewById(R.id.tv_tips)).getText().toString());

        tap(order.findViewById(R.id.rl_address));
        MyAddressActivity again = AppHost.next(order, MyAddressActivity.class);
        // When reopened, the book marks the chosen row as used and offers 使用 on the other row.
        assertEquals(View.VISIBLE, row(again, R.id.rv_address, 1).findViewById(R.id.iv_used).getVisibility());
        assertEquals(View.VISIBLE, row(again, R.id.rv_address, 0).findViewById(R.id.tv_use).getVisibility());
    }
}
