/*
 * Robolectric tests that reach the super-brands tab from the main screen and check what it shows
 * against the backend's data. brandsTab and page locate the tab fragment and its current page, and
 * started drains the app's queue of started intents. Because replies arrive only while the main
 * looper idles, every check either polls with waitFor or idles with an always-false condition. An
 * intent is checked by its target class and extras instead of being opened, except where next
 * opens the brand screen.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.classify.BrandMainActivity;
import com.by.yuquan.app.classify.ClassifyFragment;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.by.yuquan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** C1 the super-brands tab, C2 one brand's page: its goods and its shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrandTest {

    /** The super-brands tab, opened from the bottom bar, once its brand tabs have come. */
    private static View brandsTab(MainTabAcitivity main) {
        tap((View) findText(main, "超级品牌").getParent());
        // The result is not checked here; if the fragment never appears, the get() below throws.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ClassifyFragment), 5000);
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassifyFragment).findFirst().get().getView();
        // More than one tab text means the server's brand tabs have replaced whatever the layout
        // held before the reply.
        assertTrue(waitFor(() -> texts(tab.findViewById(R.id.material_tablayout)).size() > 1, 8000));
        return tab;
    }

    /** The page of the brand tab now shown. */
    private static View page(View tab) {
        ViewPager pager = tab.findViewById(R.id.viewPage);
        // The pager also keeps neighbouring pages attached, so the current page is taken from the
        // adapter by index, not from the pager's children.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The screen the last tap opened. */
    private static Intent started() {
        Intent last = null;
        // Each call removes one intent from the queue. For example, a permission prompt with no
        // component followed by a web view intent leaves the web view intent, and later calls see
        // only newer intents.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next.getComponent() != null ? next : last; // not the system's permission prompt
        }
        // Fails the test when the tap started no screen.
        assertNotNull(last);
        return last;
    }

    @Test
    public void c1_superBrandsTabListsTheBrandsWithTheirGoodsAndTheShopsOfEachKind() {
        MainTabAcitivity main = SearchTest.startToMain();
        View tab = brandsTab(main);
        // The tabs must come in exactly this order: the selection tab first, then the four
        // categories.
        assertEquals(Arrays.asList("品牌精选", "美食", "美妆", "居家", "数码"), texts(tab.findViewById(R.id.material_tablayout)));
        View first = page(tab);
        assertTrue(waitFor(() -> texts(first).containsAll(Arrays.asList("三只松鼠", "珀莱雅", "清风", "小米")), 8000));
        assertTrue(texts(first).containsAll(Arrays.asList("69.00", "30元券", "预估赚￥4.14")));
        // the four brands fill one page: the next page is empty and ends the list
        RecyclerView brands = first.findViewById(R.id.rv_view);
        // Scrolling to the last row asks for the next page; the empty reply shows the end-of-list
        // footer.
        brands.scrollToPosition(brands.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> texts(first).contains("没有更多了"), 8000));

        tap(findText(tab.findViewById(R.id.material_tablayout), "美妆"));
        // Idles half a second so the newly selected page can load its brands.
        waitFor(() -> false, 500);
        View beauty = page(tab);
        // The whole visible text is compared, so any extra brand or label on the beauty page fails
        // the test.
        assertEquals(Arrays.asList("珀莱雅", "最高返35%"), texts(beauty));
        tap(((ViewGroup) beauty.findViewById(R.id.rv_view)).getChildAt(0));
        Intent shop = started();
        assertEquals(AutoTitleWebViewActivity1.class.getName(), shop.getComponent().getClassName());
        // The shop link carries the tapped brand's id in its page name.
        assertTrue(shop.getStringExtra("url").endsWith("/shop/brand-2.html"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void c2_aBrandsPageShowsItsGoodsWhichOpenTheirPagesAndItsShop() {
        MainTabAcitivity main = SearchTest.startToMain();
        View first = page(brandsTab(main));
        assertTrue(waitFor(() -> texts(first).contains("三只松鼠"), 8000));
        // The title's parent is the brand's row; its ll_other area is what opens the brand page.
        tap(((View) findText(first, "三只松鼠").getParent()).findViewById(R.id.ll_other));
        BrandMainActivity brand = next(5000);
        assertTrue(waitFor(() -> texts(brand).contains("坚果零食品牌，主打新鲜好吃的坚果与休闲零食"), 8000));
        List<String> goods = new ArrayList<>();
        ViewGroup list = brand.findViewById(R.id.rv_view);
        // Reads only rows that are laid out, in screen order; all three goods must fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            goods.add(((TextView) list.getChildAt(i).findViewById(R.id.goods_title)).getText().toString());
        }
        assertEquals(Arrays.asList("三只松鼠每日坚果礼盒750g混合果仁30包", "三只松鼠手撕面包1kg整箱早餐零食", "三只松鼠夏威夷果500g奶油味"), goods);

        tap(list.getChildAt(0));
        Intent taobao = started();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), taobao.getComponent().getClassName());
        // The goods screen gets the goods as a serializable map, keyed by the server's field
        // names.
        assertEquals("612345678904", ((HashMap<String, Object>) taobao.getSerializableExtra("good")).get("origin_id"));
        waitFor(() -> false, 1000); // the page takes one tap a second
        tap(list.getChildAt(2));
        // The earlier started() call drained the queue, so this sees only the third row's intent.
        assertEquals(ShopJingDongInfoactivity.class.getName(), started().getComponent().getClassName());

        tap(brand.findViewById(R.id.tv_goshop));
        Intent shop = started();
        assertEquals(AutoTitleWebViewActiuvity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra("url").endsWith("/shop/brand-1.html"));
    }

    @Test
    public void c2_aBrandTheServerDoesNotHaveShowsItsMessage() {
        // The backend must run before the activity is created, since it asks for the brand as it
        // opens.
        backend();
        // An id the backend has no brand for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMainActivity.class).putExtra("id", "99");
        Activity brand = open(intent);
        assertTrue(waitFor(() -> "品牌不存在".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // After the error message no goods rows are shown.
        assertEquals(0, ((ViewGroup) brand.findViewById(R.id.rv_view)).getChildCount());
    }
}
