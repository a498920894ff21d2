/*
 * Decides when to request ads for one placement and which cached ad, if any, to hand out for a
 * trigger scene. loadAd starts a request through NativeAdLoader only when the request interval has
 * passed and the current time is not near a full or half hour. getAdList first looks in adPool for
 * an ad that passes checkAd, and takes at most one. If none passes, fillAdPool drains loaded items
 * into the pool and lets a MatchingAdCollector pick the first match. checkAd reads lastShowTimes,
 * which loadAd seeds once from the persisted show list.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.orion.picks.impl.AdPicksManager;
import com.cmcm.orion.picks.api.AdWrapper;
import com.cmcm.orion.picks.api.TimeRange;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.cmcm.orion.picks.internal.loader.AdLoadConfig;
import com.cmcm.orion.utils.NetworkUtils;
import com.drarivik.base.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdManager {
	private Context context;
	private NativeAdLoader adLoader;
	private String placementId;

	/**
	 * Milliseconds; loadAd divides it by 1000 to store the interval in seconds.
	 */
	private long showInterval;

	/**
	 * Wrapped ads taken from the loader; changes to it are made while synchronized on the list
	 * itself.
	 */
	private List<AdWrapper> adPool;

	private AdShowConfig adConfig;
	/**
	 * Set by the first loadAd call that has a non-null config, so persisted state is read only
	 * once.
	 */
	private boolean initialized;

	/**
	 * Maps a show key built from package and title to that ad's last show time in milliseconds.
	 */
	private Map<String, Long> lastShowTimes;

	/**
	 * Time of the last started request in milliseconds; 0 means none is known, which makes loadAd
	 * due at once.
	 */
	private long lastLoadTime;

	public AdManager(Context context, String placementId, long showInterval, AdShowConfig adConfig) {
		this.context = context;
		this.placementId = placementId;
		this.showInterval = showInterval;
		this.adConfig = adConfig;
		adLoader = new NativeAdLoader(placementId);
		adPool = new ArrayList<AdWrapper>();
		lastShowTimes = new HashMap<String, Long>();
	}

	/**
	 * Requests new ads unless the last request is too recent or the current
	 * time is close to a full or half hour.
	 * 
	 * @return whether a request was started
	 */
	public final boolean loadAd(int triggerScene, boolean forceLoad) {

		// With a null adConfig this setup is skipped, so lastLoadTime stays 0 and no show times
		// are seeded.
		if (adConfig != null && !this.initialized) {

			// 8 * 60 * 60 = 28800 seconds.
			AdLoadConfig.setExpireSeconds(placementId, 8 * 60 * 60);
			AdLoadConfig.setIntervalSeconds(placementId, showInterval / 1000);
			lastLoadTime = AdLoaderListener.getLastRequestTime(placementId);
			synchronized (lastShowTimes) {
				Map<String, Long> showList = AdLoaderListener
						.getShowList(placementId);
				if (showList != null && showList.size() > 0) {
					lastShowTimes.putAll(showList);
				}
			}
			this.initialized = true;
		}

		// A stored interval wins; a non-positive one falls back to the configured interval.
		long checkInterval = AdLoaderListener
				.getRequestTimeInterval(placementId);
		if (checkInterval <= 0) {
			checkInterval = AdLoadConfig.getIntervalMillis(placementId);
		}

		boolean bNeedLoad = false;

		// Example: last load at 10:00:00 and checkInterval 3600000; at 10:59:00 the elapsed
		// 3540000 is not greater, so nothing loads unless forceLoad is set.
		if (forceLoad || 0 == lastLoadTime
				||  (System.currentTimeMillis() - lastLoadTime > checkInterval)) {
			long currentTime = System.currentTimeMillis();
			// A due request near a full or half hour is skipped without touching lastLoadTime, so
			// the next call tries again.
			bNeedLoad = !isWholePointTime(currentTime);
			if (Logger.isDebug()) {
				String msg = AdLoaderListener.formatTime(currentTime);
				Logger.debug(
						"QRcmd",
						"isWholePointTime return "
								+ isWholePointTime(currentTime) + ", cur_time:"
								+ (msg == null ? "" : msg));
			}
			if (bNeedLoad) {
				// Recorded before loading, and persisted, so calls inside the interval are
				// throttled even while this load is still in flight.
				this.lastLoadTime = System.currentTimeMillis();
				AdLoaderListener.saveLastRequestTime(placementId,
						System.currentTimeMillis());
				adLoader.load();
			}
		}

		if (Logger.isDebug()) {
			Logger.debug("QRcmd", "loadAd return " + bNeedLoad
					+ ", trigger_scene:" + triggerScene
					+ ", check_interval_ms:" + checkInterval
					+ ", check_interval_h:" + checkInterval / (60 * 60 * 1000)
					+ ", force_load:" + forceLoad);
		}

		return bNeedLoad;
	}

	/**
	 * Checks run in this order, and the first failure returns false: validity, scene, start/end
	 * window, package fields, app show type, installed package, exclude packages, time ranges,
	 * trigger package, show gap. checkTime is a minimum gap between shows of the same ad.
	 */
	final boolean checkAd(AdWrapper ad, int triggerScene,
			Map<String, String> params, long checkTime) {

		if (ad == null || !ad.isValid() || (null == adConfig)) {
			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "checkAd false, ad is null || has expired" + ", trigger_scene:" + triggerScene);
			}
			return false;
		}

		boolean isMatchScene = false;
		// An ad scene of 0 matches only trigger scene 1, and a nonzero ad scene must equal the
		// trigger scene. Example: ad scene 0 with trigger 2 gives false; ad scene 3 with trigger 3
		// gives true.
		if (ad.getScene() != 0 && ad.getScene() != triggerScene) {
			isMatchScene = false;
		} else {
			if (ad.getScene() == 0) {
				if (adConfig == null) {
					isMatchScene = false;
				} else {
					if (triggerScene == 1) {
						isMatchScene = true;
					} else {
						isMatchScene = false;
					}
				}

			} else {
				isMatchScene = true;
			}
		}

		// 检查SceneMatch
		if (!isMatchScene) {
			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "checkAd false, scene is not match"
						+ ", trigger_scene:" + triggerScene
						+ ", ad_scene:" + ad.getScene()
						+ ", noti_type:"
						+ true
						+ ", title:"
						+ (ad.getAdItem().getTitle() == null ? "" : ad.getAdItem()
								.getTitle()));
			}
			return false;
		}

		// 检查ST_ET
		boolean isCheckST_ET = false;
		long st = ad.getStartTime();
		long et = ad.getEndTime();
		long curTime = System.currentTimeMillis();
		// A bound that is 0 or less is open, and set bounds are inclusive. Example: st 100 and et
		// 0 accept any current time of 100 or more.
		if (st > 0 && et > 0) {
			if (curTime >= st && curTime <= et) {
				isCheckST_ET = true;
			} else {
				isCheckST_ET = false;
			}

		} else if (st > 0) {
			if (curTime >= st) {
				isCheckST_ET = true;
			} else {
				isCheckST_ET = false;
			}
		} else if (et > 0) {
			if (curTime <= et) {
				isCheckST_ET = true;
			} else {
				isCheckST_ET = false;
			}

		} else {
			isCheckST_ET = true;
		}

		if (!isCheckST_ET) {
			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "checkST_ET false" + ", trigger_scene:"
						+ triggerScene + ", st:" + ad.getStartTime() + ", et:"
						+ ad.getEndTime() + ", cur:" + System.currentTimeMillis());
			}
			return false;
		}

		AdItem item = ad.getAdItem();

		String info = "";
		if (Logger.isDebug()) {
			StringBuilder sb = new StringBuilder();
			sb.append("trigger_scene");
			sb.append(':');
			sb.append(triggerScene);
			sb.append(", ");
			sb.append("pkg");
			sb.append(':');
			sb.append(item.getPkg() == null ? "" : item.getPkg());
			sb.append(", ");
			sb.append("title");
			sb.append(':');
			sb.append(item.getTitle() == null ? "" : item.getTitle());
			info = sb.toString();
		}

		if (item == null || TextUtils.isEmpty(item.getPkgUrl())
				|| TextUtils.isEmpty(item.getPkg())) {
			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "checkAd false, pkg or pkg url is empty");
			}
			return false;
		}

		// An empty supported-types list accepts every app show type.
		if ((adConfig.getSupportedAppShowTypes().size() > 0)
				&& (!adConfig.getSupportedAppShowTypes().contains(item.getAppShowType()))) {

			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "checkAd false, not support, app_show_type:"
						+ item.getAppShowType() + ", " + info);
			}
			return false;

		} else if (NetworkUtils.isPackageInstalled(context, item.getPkg()) && item.getMtType() != 512) {

			if (Logger.isDebug()) {
				Logger.debug("QRcmd",
						"checkAd false, pkg is installed" + ", mt_type:"
								+ item.getMtType() + ", deep_link"
								+ ":"
								+ (item.getDeeplink() == null ? "" : item
										.getDeeplink())
								+ ", " + info);
			}
			return false;

		} else {
			
			List<String> excludePkgs = ad.getExcludePackages();
			// One installed package from the exclude list is enough to reject the ad.
			if (excludePkgs != null && excludePkgs.size() > 0) {
				for (String pkg : excludePkgs) {
					if (NetworkUtils.isPackageInstalled(context, pkg)) {
						if (Logger.isDebug()) {
							Logger.debug("QRcmd", "checkAd false, exclude_pkg is installed"
									+ ", pkg:" + pkg + ", " + info);
						}
						return false;
					}
				}
			}

			// 只在指定时段内展现
			List<TimeRange> timeRanges = ad.getTimeRanges();
			// The ad must fall inside at least one range, and range bounds are exclusive. A range
			// with both ends null never matches.
			if (timeRanges != null && timeRanges.size() > 0) {
				Date curTimeRange = new Date();
				boolean in = false;
				for (TimeRange timeRange : timeRanges) {
					if (Logger.isDebug()) {
						Logger.debug("QRcmd",
								"checking" + ", time_start"
										+ ":"
										+ AdLoaderListener
												.formatDate(timeRange.start)
										+ "," + "time_end"
										+ ":"
										+ AdLoaderListener
												.formatDate(timeRange.end)
										+ "," + "time_cur"
										+ ":"
										+ AdLoaderListener
												.formatDate(curTimeRange)
										+ "," + info);
					}
					if (timeRange.start != null && timeRange.end != null) {
						if (timeRange.start.before(curTimeRange)
								&& timeRange.end.after(curTimeRange)) {
							in = true;
							break;
						}
					} else if (timeRange.start != null) {
						if (timeRange.start.before(curTimeRange)) {
							in = true;
							break;
						}
					} else if (timeRange.end != null) {
						if (timeRange.end.after(curTimeRange)) {
							in = true;
							break;
						}
					}
				}

				if (!in) {
					if (Logger.isDebug()) {
						Logger.debug("QRcmd", "checkAd false, not match time_range"
								+ ", " + info);
					}
					return false;
				}
			}

			// trigger_pkg filters only when both the parameter and the ad's trigger list are
			// non-empty.
			if (params != null) {
				String triggerPkg = params.get("trigger_pkg");
				if (!TextUtils.isEmpty(triggerPkg)) {
					List<String> triggerPkgs = ad.getTriggerPackages();
					if (triggerPkgs != null && triggerPkgs.size() > 0) {
						if (!triggerPkgs.contains(triggerPkg)) {
							if (Logger.isDebug()) {
								Logger.debug("QRcmd", "checkAd false"
										+ ", not match ad_trigger_pkgs"
										+ ", trigger_pkg:" + triggerPkg + ","
										+ info);
							}
							return false;
						}
					}
				}
			}

			String k = AdLoaderListener.buildShowKey(item.getPkg(),
					item.getTitle());

			// The required gap is the larger of checkTime and ctrl time. An ad never shown uses 0
			// and passes. Example: checkTime 3600000 and ctrl 7200000 give a gap of 7200000, so an
			// ad shown one hour ago is rejected.
			if (adConfig.getCtrlTime() > 0) {
				long last_show_time = 0;

				synchronized (lastShowTimes) {
					Long lastShowTime = lastShowTimes.get(k);
					if (lastShowTime != null) {
						last_show_time = lastShowTime.longValue();
					}
				}

				long maxCheckTime = Math.max(checkTime, adConfig.getCtrlTime());
				if (System.currentTimeMillis() - last_show_time < maxCheckTime) {
					if (Logger.isDebug()) {
						Logger.debug("QRcmd", "checkAd false"
								+ ", last_show_time:" + last_show_time
								+ ", cur_time:" + System.currentTimeMillis()
								+ ", ctrl_time:" + adConfig.getCtrlTime() + ", check_time:"
								+ maxCheckTime + ", " + info);
					}
					return false;
				}
			}

			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "checkAd true" + ", " + info);
			}
			return true;
		}
	}

	/**
	 * Returns a list of zero or one ad. The pool loop stops at its first match, and the collector
	 * is full after one.
	 */
	public final List<AdWrapper> getAdList(int triggerScene,
			Map<String, String> params) {
		long checkTime = AdLoadConfig.getIntervalMillis(placementId);
		List<AdWrapper> ads = new ArrayList<AdWrapper>();

		if (adPool.size() > 0) {
			synchronized (adPool) {
				removeInvalidAds(adPool);
				// An ad leaves the pool after 4 shows, or after 6 when it is the only ad. Example:
				// a lone ad shown a sixth time reaches count 6 and is removed.
				int maxShowCount = 4;
				if (adPool.size() == 1) {
					maxShowCount = 6;
				}

				List<AdWrapper> toRemove = new ArrayList<AdWrapper>();
				for (AdWrapper n : adPool) {
					if (!checkAd(n, triggerScene, params, checkTime)) {
						continue;
					}

					ads.add(n);
					n.incrementShowCount();
					if (n.getShowCount() >= maxShowCount) {
						toRemove.add(n);
					}
					if (ads.size() > 0) {

						break;
					}
				}
				// Removal is done after the loop, so the list is not changed while it is being
				// iterated.
				adPool.removeAll(toRemove);
			}
		}

		// Nothing in the pool matched, so fresh items are pulled from the loader, and the
		// collector adds the first match to ads.
		if (ads.size() <= 0) {
			MatchingAdCollector customer = new MatchingAdCollector(this, triggerScene, params, checkTime, ads);
			fillAdPool(customer);
		}

		if (Logger.isDebug()) {
			Logger.debug("QRcmd", "getAdList return " + ads.size());
		}
		return ads;
	}

	/**
	 * Stops after 25 items are taken, when the pool holds 10, when the loader is empty, or when
	 * the collector is full. Returns the pool size.
	 */
	private int fillAdPool(AdCollector customer) {
		int loadCount = 0;

		synchronized (adPool) {
			removeInvalidAds(adPool);
		}

		while (true) {
			if (loadCount >= 25) {
				return adPool.size();
			} else if (adPool.size() >= 10) {

				if (Logger.isDebug()) {
					Logger.debug("QRcmd", "obtainAdFromNativeAdPool, ad_count:"
							+ adPool.size());
				}
				break;
			}

			AdItem nativeAd = adLoader.takeAd();

			if (Logger.isDebug()) {
				Logger.debug(
						"QRcmd",
						"native ad title = "
								+ ((nativeAd == null) ? " null "
										: nativeAd.getTitle()));
			}

			if (nativeAd == null) {
				// 没有数据了。
				break;
			}
			AdWrapper ad = new AdWrapper(nativeAd,
					placementId, true);

			ad.setManager(this);
			// Invalid items are dropped but still count toward the limit of 25.
			boolean save = ad.isValid();
			if (save) {

				if (customer != null) {
					// The return value of onAd is ignored. Every valid ad is pooled, so a matched
					// ad is both returned and kept in the pool.
					customer.onAd(ad);
				}

				if (save) {
					synchronized (adPool) {
						adPool.add(ad);
					}
				}
			}

			if (Logger.isDebug()) {
				Logger.debug("QRcmd", "getAdList, save:" + save);
			}

			loadCount += 1;

			if (customer != null && customer.isFull()) {
				break;
			}
		}

		return adPool.size();
	}

	// 整点及半点前后30秒内
	private static boolean isWholePointTime(long time) {

		// The remainder is milliseconds into the epoch-based hour. The result is true inside the
		// open 30-second windows around :00 and :30, for example 1770000 (29:30) to 1830000
		// (30:30). Exactly 30000 gives false.
		time = time % 3600000;
		if ((time > 1770000 && time < 1830000) || time < 30000
				|| time > 3570000) {
			return true;
		}
			return false;
	}

	/**
	 * Removes null or expired entries in place; callers hold the list's lock.
	 */
	private static void removeInvalidAds(List<AdWrapper> adPool) {
		if (adPool != null && adPool.size() > 0) {
			Iterator<AdWrapper> iter = adPool.iterator();
			while (iter.hasNext()) {
				AdWrapper n = iter.next();
				if (n == null || n.isExpired()) {
					iter.remove();
				}
			}
		}
	}
}
