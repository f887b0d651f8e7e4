/*
 * Robolectric tests that start AppActivity on the stub ad SDKs and read outcomes from logcat:
 * Tracking lines count ad shows and clicks, and bridge lines are the JavaScript events the game
 * hears. Stub loads answer only when the main looper runs, hence the idle() calls. The ad-free
 * flag and the forced load error are static, so each test resets them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.bkb.zzds.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TopOnTest {

	private AppActivity activity;

	/**
	 * Static fields outlive a test, so without this they would carry into the next one.
	 */
	@After
	public void reset() {
		TopOn.IS_BaiBao = false;
		ATSDK.loadErrorCode = null;
	}

	private ViewGroup start() {
		// setup() runs create, start and resume and idles the main looper, so TopOn is built and
		// its first loads have answered.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		return activity.findViewById(android.R.id.content);
	}

	private static void idle() {
		// Runs every task already posted to the main thread, which is when stub loads answer.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The scripts the engine was handed. */
	private static List<String> heard() {
		return logs("Cocos2dxJavascriptJavaBridge");
	}

	/**
	 * Counts by prefix, so the event matches whatever result value follows it.
	 */
	private static int tracked(String event) {
		int count = 0;
		for (String message : logs("Tracking")) {
			count += message.startsWith(event) ? 1 : 0;
		}
		return count;
	}

	private static ViewGroup splash(ViewGroup content) {
		// Index 1 follows from the banner frame being child 0, as the first test checks.
		return (ViewGroup) content.getChildAt(1);
	}

	@Test
	public void startLoadsBannerAndShowsSplash() {
		ViewGroup content = start();
		assertNotNull(activity.topOn);
		assertEquals(2, content.getChildCount());
		FrameLayout bottom = (FrameLayout) content.getChildAt(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
		ATBannerView banner = (ATBannerView) bottom.getChildAt(0);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash(content).getLayoutParams().height);
		assertEquals(2, splash(content).getChildCount());
		assertEquals("YOUR_TOPON_APP_ID", ATSDK.appId);
		// Only banner and splash show at start, each once with result 1; interstitial and reward
		// only load.
		assertEquals(List.of("setAdShow standin YOUR_BANNER_PLACEMENT_ID 1", "setAdShow standin YOUR_SPLASH_PLACEMENT_ID 1"), logs("Tracking"));
	}

	@Test
	public void adFreeBuildCreatesNoAd() {
		// Set before start so TopOn's constructor sees it; the SDK is still initialised, as appKey
		// shows.
		TopOn.IS_BaiBao = true;
		ViewGroup content = start();
		assertEquals("YOUR_TOPON_APP_KEY", ATSDK.appKey);
		assertEquals(1, content.getChildCount());
		assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
		assertEquals(0, logs("Tracking").size());
	}

	@Test
	public void bannerReloadsIsClickedAndClosed() {
		ViewGroup bottom = (ViewGroup) start().getChildAt(0);
		ATBannerView banner = (ATBannerView) bottom.getChildAt(0);
		activity.topOn.showBannerAd();
		// The reload fills the same banner view, so the frame keeps it and a second show is
		// counted.
		idle();
		assertSame(banner, bottom.getChildAt(0));
		assertEquals(2, tracked("setAdShow standin YOUR_BANNER_PLACEMENT_ID"));
		banner.performClick();
		assertEquals(1, tracked("setAdClick standin YOUR_BANNER_PLACEMENT_ID"));
		// Child 0 is the stub's "X" label, whose tap closes the banner and empties the frame.
		banner.getChildAt(0).performClick();
		assertEquals(0, bottom.getChildCount());
		activity.topOn.showBannerAd();
		idle();
		assertEquals(1, bottom.getChildCount());
		assertEquals(3, tracked("setAdShow standin YOUR_BANNER_PLACEMENT_ID"));
	}

	@Test
	public void interstitialShowsOnlyWhenReadyAndAsked() {
		start();
		activity.topOn.showInterstitialAd();
		idle();
		activity.topOn.showFullScreenVideoAd();
		assertEquals(2, tracked("setAdShow standin YOUR_INTERSTITIAL_PLACEMENT_ID"));
		// Not ready, as the reload from the last show is pending; after idle the count stays 2, so
		// an early ask is dropped.
		activity.topOn.showInterstitialAd();
		idle();
		assertEquals(2, tracked("setAdShow standin YOUR_INTERSTITIAL_PLACEMENT_ID"));
	}

	@Test
	public void rewardIsHeardAndShowWithNoneReadyFails() {
		start();
		activity.topOn.showRewardAd();
		idle();
		activity.topOn.showRewardAd();
		assertEquals(2, tracked("setAdShow standin YOUR_REWARD_PLACEMENT_ID"));
		// No idle since the last show, so no reward ad is ready and the game hears playADFailed.
		activity.topOn.showRewardAd();
		assertEquals(List.of("cc.game.emit('playADSuccess')", "cc.game.emit('playADSuccess')", "cc.game.emit('playADFailed')"), heard());
	}

	@Test
	public void rewardLoadFailureIsHeardOnlyFor4004() {
		ATSDK.loadErrorCode = "3001";
		start();
		assertEquals(0, heard().size());
		ATSDK.loadErrorCode = "4004";
		activity.topOn.initRewardAd(false);
		idle();
		// A 4004 load failure reaches the game as playADSuccess.
		assertEquals(List.of("cc.game.emit('playADSuccess')"), heard());
	}

	@Test
	public void splashIsBuiltOnceWhileLiveAndEndsOnDismissal() {
		ViewGroup splash = splash(start());
		// A splash is still live from start, so this builds no second panel.
		activity.topOn.showSplashAd();
		idle();
		assertEquals(2, splash.getChildCount());
		splash.getChildAt(0).performClick();
		assertEquals(1, tracked("setAdClick standin YOUR_SPLASH_PLACEMENT_ID"));
		// Passes the stub's 3000 ms dismissal, which empties the container.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, splash.getChildCount());
		activity.topOn.showSplashAd();
		idle();
		assertEquals(2, splash.getChildCount());
		assertEquals(2, tracked("setAdShow standin YOUR_SPLASH_PLACEMENT_ID"));
	}

	@Test
	public void splashEndsOnTapAndOnNoAd() {
		ViewGroup splash = splash(start());
		splash.findViewById(R.id.toponTextView).performClick();
		assertEquals(0, splash.getChildCount());
		ATSDK.loadErrorCode = "3001";
		// This load fails, so no splash appears; clearing the error lets the next ask fill the
		// container.
		activity.topOn.showSplashAd();
		idle();
		ATSDK.loadErrorCode = null;
		activity.topOn.showSplashAd();
		idle();
		assertEquals(2, splash.getChildCount());
	}

	@Test
	public void hideSplashAdEmptiesContainerForAFreshSplash() {
		ViewGroup content = start();
		ViewGroup splash = splash(content);
		activity.topOn.hideSplashAd();
		assertEquals(0, splash.getChildCount());
		// The container stays attached to content, so the next show can fill it again.
		assertSame(content, splash.getParent());
		activity.topOn.showSplashAd();
		idle();
		assertEquals(2, splash.getChildCount());
		assertEquals(2, tracked("setAdShow standin YOUR_SPLASH_PLACEMENT_ID"));
	}
}
