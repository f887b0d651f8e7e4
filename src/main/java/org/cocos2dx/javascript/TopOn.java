/*
 * Wraps the AnyThink ad SDK for a Cocos2d-x activity and manages one banner, one interstitial, one
 * rewarded video and one splash ad. The constructor starts the SDK, measures the screen and
 * attaches a bottom-anchored container. Unless IS_BaiBao is set, it then preloads the banner,
 * interstitial and reward and requests a splash. Each ad object is created lazily by its init
 * method and kept in a field, and the show methods call that same init method with autoShow true.
 * Shows and clicks are reported to ReYunTracking, and reward outcomes go to the script side as
 * event names through Jsni.java2JsEvent, while close callbacks reload or clear the ad objects.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bkb.zzds.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TopOn {

	private final String TAG = "TopOn";
	/**
	 * Static and read only by the constructor, so it must be set before a TopOn is built; when
	 * true, no ad object is created or requested at start.
	 */
	public static boolean IS_BaiBao=false;//白包，不显示广告

	private Cocos2dxActivity activity;
    private final String appId = "YOUR_TOPON_APP_ID";
    private final String appKey = "YOUR_TOPON_APP_KEY";
    private final String bannerId = "YOUR_BANNER_PLACEMENT_ID";
    private final String interstitialId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    private final String rewardId = "YOUR_REWARD_PLACEMENT_ID";
    private final String splashId = "YOUR_SPLASH_PLACEMENT_ID";
    private ATBannerView mBannerView;
	private ATInterstitial mInterstitialAd;
	private ATRewardVideoAd mRewardVideoAd;
    private ATSplashAd splashAd;
	
	private View bannerView, splashView;
	
	/**
	 * Full screen size in pixels, taken once from the default display in the constructor and
	 * passed to the splash ad as its size; it is not refreshed if the screen rotates.
	 */
	private int expressViewWidth, expressViewHeight;
	/**
	 * Full-width strip at the bottom centre of the screen that holds the banner; its height
	 * follows its content.
	 */
	private FrameLayout mExpressContainer;
	/**
	 * Full-screen layer inflated from R.layout.topon_splash on the first splash request; the
	 * splash ad renders into it and its skip view sits inside it.
	 */
	private FrameLayout mSplashContainer;
	
	private final boolean countDownSplash = false;
	
	/**
	 * Needs a live activity because it adds views with addContentView, which layers the banner
	 * container over the content already set.
	 */
	public TopOn(Cocos2dxActivity activity){
		this.activity = activity;
		ATSDK.init(activity, appId, appKey);
		ATSDK.setNetworkLogDebug(true);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// For example, a portrait phone might report 1080 by 2340 here, and those pixel values
		// become the splash width and height.
		wm.getDefaultDisplay().getMetrics(dm);
		expressViewWidth = dm.widthPixels;
		expressViewHeight = dm.heightPixels;
		mExpressContainer = new FrameLayout(activity);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		activity.addContentView(mExpressContainer, layoutParams);

		if(!IS_BaiBao) //白包，不显示广告
		{
			initBannerAd(false);
			initInterstitialAd(false);
			initRewardAd(false);
			// Only the splash is shown at once; the other three only start loading, so later show
			// calls can find an ad ready.
			initSplashAd(true);
		}
		
	}

	public void initBannerAd(final boolean autoShow) {
		// The banner view is created and added to the bottom container once, and again after the user
		// closes it. Every other call only reloads it, and the banner appears in place when it loads.
		if (mBannerView == null) {
			mBannerView = new ATBannerView(activity);
			mBannerView.setPlacementId(bannerId);
			mExpressContainer.addView(mBannerView);
			// The banner is as wide as the screen in pixels at the moment it is created.
			int adWidth = activity.getResources().getDisplayMetrics().widthPixels;
			mBannerView.setLayoutParams(new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
			mBannerView.setBannerAdListener(new ATBannerListener() {
				@Override
				public void onBannerLoaded() {
					Log.i(TAG, "onBannerLoaded:");
				}

				@Override
				public void onBannerFailed(AdError adError) {
					Log.i(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
				}

				@Override
				public void onBannerClicked(ATAdInfo entity) {
					ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
				}

				@Override
				public void onBannerShow(ATAdInfo entity) {
					ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
				}

				@Override
				public void onBannerClose(ATAdInfo entity) {
					// Detaching and nulling the view makes the next initBannerAd build, attach and
					// load a new banner instead of reloading the closed one.
					if (mBannerView != null && mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
					mBannerView = null;

				}

				@Override
				public void onBannerAutoRefreshed(ATAdInfo entity) {
				}

				@Override
				public void onBannerAutoRefreshFail(AdError adError) {
					Log.i(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
				}
			});
		}
	    mBannerView.loadAd();
	}

	/**
	 * The banner is already attached, so a finished load is what makes it appear; this call only
	 * starts a load.
	 */
	public void showBannerAd(){
		initBannerAd(true);
	}
	
	/**
	 * Full-screen video is served by the interstitial placement; this method and
	 * showFullScreenVideoAd only forward to it.
	 */
	public void initFullScreenVideoAd(final boolean autoShow){
		initInterstitialAd(autoShow);
	}
	
	public void showFullScreenVideoAd(){
		showInterstitialAd();
	}

	/**
	 * Creates the interstitial and its listener once. A ready ad is shown only when autoShow is
	 * true; otherwise a load starts. A show request made while nothing is ready is not kept, so
	 * the caller has to ask again after the load finishes.
	 */
	public void initInterstitialAd(final boolean autoShow)
	{
		if (mInterstitialAd == null) {
			mInterstitialAd = new ATInterstitial(activity, interstitialId);
			mInterstitialAd.setAdListener(new ATInterstitialListener() {
				@Override
				public void onInterstitialAdLoaded() {

				}

				@Override
				public void onInterstitialAdLoadFail(AdError adError) {
					Log.i(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());

				}

				@Override
				public void onInterstitialAdClicked(ATAdInfo entity) {
					ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
				}

				@Override
				public void onInterstitialAdShow(ATAdInfo entity) {
					ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
					Log.v(null,"ReYunTracking.setAdShow");
				}

				@Override
				public void onInterstitialAdClose(ATAdInfo entity) {
					// Reloading on close keeps an ad cached, so the next showInterstitialAd can
					// display at once.
					mInterstitialAd.load();
				}

				@Override
				public void onInterstitialAdVideoStart(ATAdInfo entity) {
					Log.v(null,"onInterstitialAdVideoStart");
				}

				@Override
				public void onInterstitialAdVideoEnd(ATAdInfo entity) {
				}

				@Override
				public void onInterstitialAdVideoError(AdError adError) {
					Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
				}
			});
		}

		if (mInterstitialAd.isAdReady()) {
		    
            if (autoShow) {
		        mInterstitialAd.show(activity);
            }
            else {
				Log.v(TAG, "ad is ready");
			}

	    } else { 
				
			mInterstitialAd.load();
				Log.v(TAG, "mInterstitialAd is NOT ready");
	    }
       
	}

	public void showInterstitialAd(){
		initInterstitialAd(true);
	}

	/**
	 * Uses the same lazy create-then-show-or-load pattern as the interstitial. The script side
	 * hears playADSuccess from onReward and playADFailed when no ad is ready at a show request or
	 * when playback fails.
	 */
	public void initRewardAd(final boolean autoShow)
	{
		if (mRewardVideoAd == null) {
			mRewardVideoAd = new ATRewardVideoAd(activity, rewardId);
			mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
				@Override
				public void onRewardedVideoAdLoaded() {

				}

				@Override
				public void onRewardedVideoAdFailed(AdError adError) {
					Log.i(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
					// Only this one error code reaches the script side, and it does so as
					// playADSuccess, the same event a granted reward sends; every other load
					// failure is only logged.
					if( adError.getCode().equals("4004") )
					{
						Jsni.java2JsEvent("playADSuccess");
					}
				}

				@Override
				public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
					ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
				}

				@Override
				public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
				}

				@Override
				public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
					Log.i(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
					Jsni.java2JsEvent("playADFailed");
					// Reloading after a failed play leaves an ad loading for the next
					// showRewardAd.
					mRewardVideoAd.load();
				}

				@Override
				public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
					ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
				}

				@Override
				public void onRewardedVideoAdClosed(ATAdInfo entity) {
					// Reloading on close, whether or not a reward was given, prepares the next
					// rewarded ad.
					mRewardVideoAd.load();
				}

				@Override
				public void onReward(ATAdInfo entity) {
					//给奖励
					Jsni.java2JsEvent("playADSuccess");
				}
			});
		}
		
		if (mRewardVideoAd.isAdReady()) {
	        if (autoShow) {
				mRewardVideoAd.show(activity);
			}else{
				Log.v(TAG, "ad is ready");
			}
	    } else { 
	    		mRewardVideoAd.load();
	    		// A show request with no ready ad fails at once instead of waiting for the load
	    		// just started.
	    		if (autoShow) {
					Jsni.java2JsEvent("playADFailed");
				}
	        }
	}

	public void showRewardAd(){
		initRewardAd(true);
	}

	/**
	 * Does nothing while a splash is live, because splashAd stays set until hideSplashAd clears
	 * it; each later request builds a fresh ATSplashAd.
	 */
	public void initSplashAd(final boolean autoShow)
	{
		if (splashAd == null) {
		    
            // The container is inflated and added only once. hideSplashAd empties it but leaves it
            // attached, so later splashes reuse it and put the skip view back.
            if (mSplashContainer == null) {
                mSplashContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.topon_splash, null);
                splashView = mSplashContainer.findViewById(R.id.toponTextView);
                splashView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The skip view tears the splash down the same way a dismiss or a failed
                        // load does.
                        hideSplashAd();
                    }
                });
		        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
				activity.addContentView(mSplashContainer, layoutParams);
            }
            // After hideSplashAd, removeAllViews has detached the skip view, so it has no parent
            // and must be added again before the next splash.
            if (splashView.getParent() == null) {
                mSplashContainer.addView(splashView);
            }
		    
            splashAd = new ATSplashAd(activity, splashId, null, new ATSplashAdListener() {
                @Override
                public void onNoAdError(AdError adError) {
                    Log.i(TAG, adError.getPlatformMSG());
                    Log.i(TAG, adError.getCode());
                    Log.i(TAG, adError.getDesc());

                    // With no ad to show, the container is emptied and the SDK object released, so
                    // a later initSplashAd can try again.
                    hideSplashAd();

                }

                @Override
                public void onAdLoaded() {
                    // A splash that finishes loading is shown straight away into the full-screen
                    // container.
                    splashAd.show(activity,mSplashContainer);
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
					ReYunTracking.setAdShow(entity.getAdsourceId(),entity.getTopOnPlacementId(),"1");
                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    ReYunTracking.setAdClick(entity.getAdsourceId(),entity.getTopOnPlacementId());
                }

                @Override
                public void onAdDismiss(ATAdInfo entity) {
                    hideSplashAd();
                }
            }, 5000);

            
		    // These extras are set before the ready check and the load request, so both the cached
		    // show and the new request see the size.
		    Map<String, Object> mapExt = new HashMap<String, Object>();
		    // The splash takes the whole screen, in pixels.
		    mapExt.put("key_width", expressViewWidth);
		    mapExt.put("key_height", expressViewHeight);
		    
            splashAd.setLocalExtra(mapExt);
	
	      // 判断开屏广告是否有准备好的广告，如果有，直接展示
	        if (splashAd.isAdReady()) {
	            Log.i(TAG, "SplashAd is ready to show.");
	            splashAd.show(activity, mSplashContainer);
	        } else {
	            Log.i(TAG, "SplashAd isn't ready to show, start to request.");			
				splashAd.loadAd();
	        }
	
	        ATSplashAd.checkSplashDefaultConfigList(activity, splashId, null);
		}
		
	}

	public void showSplashAd(){
	    
        initSplashAd(true);
	    
	}
	
	public void hideBannerAd(){
	}

	public void hideFullScreenVideoAd(){
	}

	public void hideRewardAd(){
	}
	
	/**
	 * Empties the splash container but keeps it attached, then destroys the SDK splash and clears
	 * the field so initSplashAd can create a new one. When nothing is shown, calling it again only
	 * clears an already empty container.
	 */
	public void hideSplashAd(){
		if(mSplashContainer != null){
            mSplashContainer.removeAllViews();
		}
		
		if( splashAd != null ) {
		    splashAd.onDestory();
		    splashAd = null;
		}
	}

}
