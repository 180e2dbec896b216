package cn.ixvatia.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixvatia.R;
import cn.ixvatia.TestSupport;
import cn.ixvatia.activity.BrandIntroduceActivity;
import cn.ixvatia.activity.CompanyIntroduceActivity;
import cn.ixvatia.activity.JdscActivity;
import cn.ixvatia.activity.MoreActivity;
import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Before
	public void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * The page counts as served once loadDataWithBaseURL has been called; its HTML is returned.
	 */
	static String page(Activity screen) {
		WebView web = screen.findViewById(R.id.webview);
		TestSupport.waitFor("the served page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void moreOpensAsATabAndFromTheAboutRowAndItsRowsShowTheCompanyAndTheBrand() {
		JdscActivity main = TestSupport.login("more01", "secret1");
		// tabHost is static. Idling lets the tab switch finish before the current activity is
		// checked.
		JdscActivity.tabHost.setCurrentTabByTag("more");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getCurrentActivity() instanceof MoreActivity);

		// The "buy" tab's activity is the one holding the about row.
		JdscActivity.tabHost.setCurrentTabByTag("buy");
		Activity personal = main.getCurrentActivity();
		personal.findViewById(R.id.rl_app_about).performClick();
		MoreActivity more = TestSupport.next(personal, MoreActivity.class);
		assertEquals("更多", ((TextView) more.findViewById(R.id.title_view)).getText().toString());

		more.findViewById(R.id.introduce_view).performClick();
		CompanyIntroduceActivity company = TestSupport.next(more, CompanyIntroduceActivity.class);
		assertTrue(page(company).contains("<p>本商城创立于2012年，专营服装鞋包与数码配件。</p>"));

		more.findViewById(R.id.about_view).performClick();
		BrandIntroduceActivity brand = TestSupport.next(more, BrandIntroduceActivity.class);
		assertTrue(page(brand).contains("<p>自有品牌“木棉”，坚持天然面料与简约设计。</p>"));
	}

	@Test
	public void aFailedBrandRequestLeavesThePageEmpty() {
		ShopServer.data.remove("brand"); // the server then fails the request
		// Built directly, with no login, because the brand page needs none here.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.about_view).performClick();
		BrandIntroduceActivity brand = TestSupport.next(more, BrandIntroduceActivity.class);
		// The progress bar hides once the reply, here a failure, has been handled.
		TestSupport.waitFor("the reply", () -> brand.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		// Null means nothing was ever loaded into the web view.
		assertNull(shadowOf((WebView) brand.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
	}
}
