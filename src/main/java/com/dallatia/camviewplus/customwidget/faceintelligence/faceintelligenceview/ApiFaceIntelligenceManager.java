/*
 * Keeps one device channel's AI detection settings (face detection, CC, heat map, SOD, PVD, PID
 * and LCD) in step with the device through FaceIntelligenceApi. Each query fetches a config for
 * all channels, drops channels that carry a reason, caches the bean and reports a TYPE_GET_ key to
 * OnRequestCallback. The getters and setters read and write the switchX flag for the current
 * channel's API key inside those cached beans. Each save sends the edited bean back with page type
 * ChannelConfig, and if the device does not answer success, restore flips the switch back.
 * setRsChannel must run before any query or save, and a getter, setter or save does nothing useful
 * until the matching query has filled its bean. The PVD, LCD and PID queries run in two stages, a
 * range request then the config request, and PID chains into the LCD query and the LCD save.
 */
package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

import android.content.Context;

import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.NullCheckUtils;
import com.dallatia.network.dallatia.bean.ChannelListRequestBean;
import com.dallatia.network.dallatia.bean.ai.CrossCountResponseBean;
import com.dallatia.network.dallatia.bean.ai.FaceDetectionResponseBean;
import com.dallatia.network.dallatia.bean.ai.HeatMapResponse;
import com.dallatia.network.dallatia.bean.ai.LcdRange;
import com.dallatia.network.dallatia.bean.ai.LcdResponseBean;
import com.dallatia.network.dallatia.bean.ai.PidRange;
import com.dallatia.network.dallatia.bean.ai.PidResponseBean;
import com.dallatia.network.dallatia.bean.ai.PvdRange;
import com.dallatia.network.dallatia.bean.ai.PvdResponseBean;
import com.dallatia.network.dallatia.bean.ai.SodResponseBean;
import com.dallatia.network.dallatia.function.FaceIntelligenceApi;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;

public class ApiFaceIntelligenceManager implements FaceIntelligenceInterface {

	private final static String TAG = ApiFaceIntelligenceManager.class.getSimpleName();
	/**
	 * Operation keys handed to OnRequestCallback, so a single listener can tell which request
	 * finished. Queries report GET keys and saves report SET keys, and removeNoConfigChannel and
	 * restore branch on these same strings.
	 */
	public static final String TYPE_GET_FACE_DETECTION = "getFaceInfo";
	public static final String TYPE_GET_PVD = "getPVD";
	public static final String TYPE_GET_PID = "getPID";
	public static final String TYPE_GET_LCD = "getLCD";
	public static final String TYPE_GET_CC = "getCrossCount";
	public static final String TYPE_GET_SOD = "getSOD";
	public static final String TYPE_GET_HM = "getHeatMap";
	public static final String TYPE_SET_SOD = "setSOD";
	public static final String TYPE_SET_PVD = "setPVD";
	public static final String TYPE_SET_PID = "setPID";
	public static final String TYPE_SET_LCD = "setLCD";
	public static final String TYPE_SET_HM = "setHeatMap";
	public static final String TYPE_SET_FACE_DETECTION = "setFaceInfo";
	public static final String TYPE_SET_CC = "setCrossCount";
	/**
	 * Compared with the detection type format read from the PVD range, to choose between the
	 * string and the list variant of the PVD config request.
	 */
	private static final String TYPE_ARRAY = "array";
	private static final String TYPE_STRING = "string";

	private Context mContext;
	private RSChannel mRsChannel;
	/**
	 * Cached device configs, one per feature. Each is filled by its query on success and changed
	 * in place by the setters, and the save methods send these same objects back. Edits therefore
	 * last until the next successful query replaces the object.
	 */
	private FaceDetectionResponseBean mFaceDetectionResponseBean;
	/**
	 * PVD and PID each have a single-string and a list variant. A PVD query fills the variant
	 * picked by the range's detection type, and the enable getters check the string variant before
	 * the list one.
	 */
	private PvdResponseBean<String> mPvdResponseBean;
	private PvdResponseBean<List<String>> mPvdResponseArrayBean;
	private PidResponseBean<String> mPidResponseBean;
	private PidResponseBean<List<String>> mPidResponseArrayBean;
	private LcdResponseBean mLcdResponseBean;
	private LcdResponseBean<List<String>> mLcdResponseArrayBean;
	private SodResponseBean mSodResponseBean;
	private CrossCountResponseBean mCcResponseBean;
	private HeatMapResponse mHeatMapResponse;
	/**
	 * Kept from the last successful PVD range response; only the current channel's detection type
	 * is read from it.
	 */
	private PvdRange mPvdRange;
	/**
	 * Final and reused for the manager's whole life: CompositeDisposable.clear disposes the
	 * current members but still accepts new ones, which dispose would not.
	 */
	private final CompositeDisposable mDisposables = new CompositeDisposable();
	/**
	 * Both may be null; they are reached only through the helpers near the end of the class, which
	 * check for null first.
	 */
	private OnRequestCallback mRequestCallback;
	private LoadInterface mLoading;

	/**
	 * Only the context and the two listeners are stored here. There is no channel yet, so
	 * setRsChannel has to follow before any request, or the first mRsChannel dereference throws
	 * NullPointerException.
	 */
	public ApiFaceIntelligenceManager(Context mContext, LoadInterface loadInterface, OnRequestCallback callback) {
		this.mContext = mContext;
		this.mRequestCallback = callback;
		this.mLoading =loadInterface;
	}

	/**
	 * Feature labels kept apart from the TYPE_ operation keys above; the TYPE_ keys are what the
	 * callback receives.
	 */
	public static class Type {
		public static final String REGION_ENTRANCE = "Region Entrance";
		public static final String SOD = "SOD";
		public static final String RSD = "RSD";
		public static final String HM = "HM";
		public static final String REGION_EXITING = "Region Exiting";
		public static final String PVD = "PD&VD";
		public static final String CC = "CC";
		public static final String INTRUSION = "Intrusion";
		public static final String PID = "PID";
		public static final String FD = "FD";
		public static final String CD = "CD";
		public static final String LCD = "LCD";
		public static final String LPD = "LPD";
		public static final String LPD_Enhance = "LPD Enhance";
		public static final String EXPOSURE_COMPENSATION = "Exposure Compensation";
		public static final String QD = "QD";
		public static final String SMD = "SMD";
	}

	@Override
	public void setRsChannel(RSChannel rsChannel) {
		// Only the reference is swapped and the cached beans are kept. After a channel change, the
		// getters and setters look up the new channel's API key in configs loaded earlier.
		this.mRsChannel = rsChannel;
	}

	/**
	 * Every query held in mDisposables is cancelled, the nested second-stage PVD, LCD and PID
	 * requests with them. Saves are not held, so a save already sent still reaches the device. The
	 * manager can still be used afterwards.
	 */
	@Override
	public void clear() {
		mDisposables.clear();
	}

	@Override
	public String queryFaceInfo() {
		// Loading is shown before the request and dismissed on both branches of the response, so
		// each call pairs one show with one dismiss.
		showLoading();
		// The device login info comes from the channel, so this line needs setRsChannel to have
		// run.
		RSDevice mDevice = mRsChannel.getmDevice();
		mDisposables.add(FaceIntelligenceApi.getFaceDetection(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			// Only the exact string success counts. Any other result, null included, goes to
			// onFailed and leaves the previously cached bean untouched.
			if ("success".equals(response.getResult())) {
				mFaceDetectionResponseBean = response.getData();
				// Channels carrying a reason are removed before the callback, as in the other
				// queries.
				removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_FACE_DETECTION);
				onSuccess(ApiFaceIntelligenceManager.TYPE_GET_FACE_DETECTION);
			} else {
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_FACE_DETECTION);
			}
		}));
		// Always null; the outcome reaches the caller only through OnRequestCallback.
		return null;
	}

	@Override
	public String queryCC() {
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		// Same single-stage flow as queryFaceInfo, filling mCcResponseBean and reporting
		// TYPE_GET_CC.
		mDisposables.add(FaceIntelligenceApi.getCrossCount(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				mCcResponseBean = response.getData();
				removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_CC);
				onSuccess(ApiFaceIntelligenceManager.TYPE_GET_CC);
			} else {
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_CC);
			}
		}));
		return null;
	}

	@Override
	public String queryHumanVehicle() {
		// Delegates to the two-stage getPvdRange and, like the other queries, returns null at once
		// before any response arrives.
		getPvdRange();
		return null;
	}

	private void getPvdRange() {
		// Loading stays up across both stages. After a successful range it is dismissed only by
		// the second response; on every other early exit it is dismissed right there.
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		mDisposables.add(FaceIntelligenceApi.getPvdRange(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			if ("success".equals(response.getResult())) {
				mPvdRange = response.getData();
				// Picks the current channel's detail out of the range by its API key. A null
				// detail or null items ends the query as failed, and no config request is sent.
				PvdRange.ChannelDetail detail = mPvdRange.getChannelInfo().getItems().get(mRsChannel.getChannelAbility().getApiChannel());
				if (NullCheckUtils.isNull(detail) || NullCheckUtils.isNull(detail.getItems())) {
					dismissLoading();
					onFailed(ApiFaceIntelligenceManager.TYPE_GET_PVD);
					return;
				}
				// The detection type format decides which variant of the PVD config is requested
				String type = detail.getItems().getDetectionType().getType();
				if (TYPE_STRING.equals(type)) {
					// The inner subscription is held in mDisposables, so clear() also cancels this
					// second request.
					mDisposables.add(FaceIntelligenceApi.getPvdTypeString(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response2 -> {
						dismissLoading();
						if ("success".equals(response2.getResult())) {
							mPvdResponseBean = response2.getData();
							removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_PVD);
							onSuccess(ApiFaceIntelligenceManager.TYPE_GET_PVD);
						} else {
							onFailed(ApiFaceIntelligenceManager.TYPE_GET_PVD);
						}
					}));
				} else if (TYPE_ARRAY.equals(type)) {
					// The list variant fills mPvdResponseArrayBean. The enable getter reads it
					// only when the string variant is null or has no entry for the channel.
					mDisposables.add(FaceIntelligenceApi.getPvdTypeArray(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response2 -> {
						dismissLoading();
						if ("success".equals(response2.getResult())) {
							mPvdResponseArrayBean = response2.getData();
							removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_PVD);
							onSuccess(ApiFaceIntelligenceManager.TYPE_GET_PVD);
						} else {
							onFailed(ApiFaceIntelligenceManager.TYPE_GET_PVD);
						}
					}));
				}
			} else {
				// The range request did not succeed, so no second stage follows and loading is
				// dismissed here.
				dismissLoading();
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_PVD);
			}
		}));
	}

	@Override
	public String queryLCD() {

		// getLcdRange always returns null, so queryLCD does too; the result comes through the
		// callback.
		return getLcdRange();
	}

	private String getLcdRange(){
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		// Unlike PVD, the LCD range only gates the second request. Its detection type is never
		// read, and the string-variant config is always the one requested.
		mDisposables.add(FaceIntelligenceApi.getLcdRange(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			if ("success".equals(response.getResult())) {
				LcdRange mLcdRange = response.getData();
				LcdRange.ChannelInfo.ChannelDetail detail = mLcdRange.getChannelInfo().getItems().get(mRsChannel.getChannelAbility().getApiChannel());
				if (NullCheckUtils.isNull(detail) || NullCheckUtils.isNull(detail.getItems())) {
					dismissLoading();
					onFailed(ApiFaceIntelligenceManager.TYPE_GET_LCD);
					return;
				}
				mDisposables.add(FaceIntelligenceApi.getLcdTypeString(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response2 -> {
					dismissLoading();
					if ("success".equals(response2.getResult())) {
						// Stored as the raw LcdResponseBean type, which the getters, setters,
						// removeNoConfigChannel and restore also read without a type argument.
						mLcdResponseBean = (LcdResponseBean) response2.getData();
						removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_LCD);
						onSuccess(ApiFaceIntelligenceManager.TYPE_GET_LCD);
					} else {
						onFailed(ApiFaceIntelligenceManager.TYPE_GET_LCD);
					}
				}));
			} else {
				dismissLoading();
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_LCD);
			}
		}));
		return null;
	}
	@Override
	public String queryPID() {
		getPidRange();
		return null;
	}

	private String getPidRange(){
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		mDisposables.add(FaceIntelligenceApi.getPidRange(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			if ("success".equals(response.getResult())) {
				PidRange mPidRange = response.getData();
				PidRange.ChannelInfo.ChannelDetail detail = mPidRange.getChannelInfo().getItems().get(mRsChannel.getChannelAbility().getApiChannel());
				if (NullCheckUtils.isNull(detail) || NullCheckUtils.isNull(detail.getItems())) {
					dismissLoading();
					onFailed(ApiFaceIntelligenceManager.TYPE_GET_PID);
					return;
				}
				// Second stage of the PID query. It runs only when the range has a non-null detail
				// with items for the current channel.
				mDisposables.add(FaceIntelligenceApi.getPidTypeString(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response2 -> {
					dismissLoading();
					if ("success".equals(response2.getResult())) {
						mPidResponseBean = response2.getData();
						removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_PID);
						onSuccess(ApiFaceIntelligenceManager.TYPE_GET_PID);
						// On PID success the LCD query starts at once, so one queryPID gives two
						// callbacks, TYPE_GET_PID and then TYPE_GET_LCD, each with its own loading
						// cycle. If the PID request fails, no LCD query is made.
						queryLCD();
					} else {
						onFailed(ApiFaceIntelligenceManager.TYPE_GET_PID);
					}
				}));
			} else {
				dismissLoading();
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_PID);
			}
		}));
		return null;
	}

	@Override
	public String querySOD() {
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		// Single-stage like queryFaceInfo; fills mSodResponseBean and reports TYPE_GET_SOD.
		mDisposables.add(FaceIntelligenceApi.getSod(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				mSodResponseBean = response.getData();
				removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_SOD);
				onSuccess(ApiFaceIntelligenceManager.TYPE_GET_SOD);
			} else {
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_SOD);
			}
		}));
		return null;
	}

	@Override
	public String queryHeatMap(){
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		// Single-stage like queryFaceInfo; fills mHeatMapResponse and reports TYPE_GET_HM.
		mDisposables.add(FaceIntelligenceApi.getHeatMap(mContext, generateChannelRequest(), mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				mHeatMapResponse = response.getData();
				removeNoConfigChannel(ApiFaceIntelligenceManager.TYPE_GET_HM);
				onSuccess(ApiFaceIntelligenceManager.TYPE_GET_HM);
			} else {
				onFailed(ApiFaceIntelligenceManager.TYPE_GET_HM);
			}
		}));
		return null;
	}

	@Override
	public boolean getSODEnable() {
		// Returns false when no SOD config is cached, when the channel key is absent (for example
		// removed by removeNoConfigChannel because it carried a reason), or when the detail is
		// null.
		if (mSodResponseBean != null && mSodResponseBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			SodResponseBean.ChannelDetail detail = mSodResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		return false;
	}

	@Override
	public boolean getCCEnable() {
		if (mCcResponseBean != null && mCcResponseBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			CrossCountResponseBean.ChannelDetail detail = mCcResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		return false;
	}

	@Override
	public boolean getHeatMapEnable() {
		if (mHeatMapResponse != null && mHeatMapResponse.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			HeatMapResponse.ChannelDetail detail = mHeatMapResponse.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		return false;
	}

	@Override
	public boolean getFaceEnable() {
		if (mFaceDetectionResponseBean != null && mFaceDetectionResponseBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			FaceDetectionResponseBean.ChannelDetail detail = mFaceDetectionResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			// The switch here is a nullable Boolean, so an unset value reads as disabled and is
			// not unboxed.
			return detail != null && detail.isSwitchX() != null && detail.isSwitchX();
		}
		return false;
	}

	@Override
	public boolean getPIDEnable() {
		if (mPidResponseBean != null && mPidResponseBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			PidResponseBean.ChannelDetail<String> detail = mPidResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			// && binds tighter than ||, so this is true when the PID detail exists with its switch
			// on, or whenever getLCDEnable is true. For example, PID off with LCD on gives true.
			return detail != null && detail.isSwitchX() || getLCDEnable();
		}
		// Reached only when the string variant is null or has no entry for the channel; the list
		// variant is then judged with the same PID-or-LCD rule.
		if (mPidResponseArrayBean != null && mPidResponseArrayBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			PidResponseBean.ChannelDetail<List<String>> detail = mPidResponseArrayBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX() || getLCDEnable();
		}
		return false;
	}

	@Override
	public boolean getHumanVehicleEnable() {
		// The string variant decides whenever it holds the channel key, even if the list variant
		// is also loaded.
		if (mPvdResponseBean != null && mPvdResponseBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			PvdResponseBean.ChannelDetail<String> detail = mPvdResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		if (mPvdResponseArrayBean != null && mPvdResponseArrayBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			PvdResponseBean.ChannelDetail<List<String>> detail = mPvdResponseArrayBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		return false;
	}

	@Override
	public boolean getLCDEnable() {
		// The LCD channel map itself is null-checked before the key lookup, as the LCD branches in
		// this class do throughout.
		if (NullCheckUtils.isNotNull(mLcdResponseBean) && NullCheckUtils.isNotNull(mLcdResponseBean.getChannelInfo()) && mLcdResponseBean.getChannelInfo()
				.containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			LcdResponseBean.ChannelDetail detail = (LcdResponseBean.ChannelDetail) mLcdResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		// The list variant is consulted only when the string variant is absent, has a null map, or
		// lacks the channel key.
		if (NullCheckUtils.isNotNull(mLcdResponseArrayBean) && NullCheckUtils.isNotNull(mLcdResponseArrayBean.getChannelInfo()) && mLcdResponseArrayBean.getChannelInfo().containsKey(mRsChannel
				.getChannelAbility().getApiChannel())) {
			LcdResponseBean.ChannelDetail<List<String>> detail = mLcdResponseArrayBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			return detail != null && detail.isSwitchX();
		}
		return false;
	}

	@Override
	public boolean isNeedCheckRule() {
		// Always false for this implementation.
		return false;
	}

	@Override
	public boolean saveFaceInfo() {
		// Nothing is sent and no loading is shown while face detection has never been loaded
		// successfully.
		if (NullCheckUtils.isNull(mFaceDetectionResponseBean)) {
			return false;
		}
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		RequestWrapper<FaceDetectionResponseBean> request = new RequestWrapper<>();
		// The page type is written onto the cached bean itself; it is the same value
		// generateChannelRequest puts on queries.
		mFaceDetectionResponseBean.setPageType("ChannelConfig");
		request.setData(mFaceDetectionResponseBean);
		// The response decides the outcome. On anything but success, restore inverts the current
		// channel's switch before the callback receives TYPE_SET_FACE_DETECTION together with the
		// device response.
		FaceIntelligenceApi.setFaceDetection(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				onSuccess(ApiFaceIntelligenceManager.TYPE_SET_FACE_DETECTION);
			} else {
				restore(ApiFaceIntelligenceManager.TYPE_SET_FACE_DETECTION);
				onFailed(ApiFaceIntelligenceManager.TYPE_SET_FACE_DETECTION, response);
			}
		});
		// Always false, whether or not a request went out; only the callback tells success from
		// failure.
		return false;
	}

	@Override
	public boolean saveHumanVehicle() {
		// Each loaded PVD variant is saved on its own. With both loaded, two requests go out, each
		// shows and dismisses loading and each reports TYPE_SET_PVD.
		if (NullCheckUtils.isNotNull(mPvdResponseBean)) {
			showLoading();
			RSDevice mDevice = mRsChannel.getmDevice();
			RequestWrapper<PvdResponseBean<String>> request = new RequestWrapper<>();
			mPvdResponseBean.setPageType("ChannelConfig");
			request.setData(mPvdResponseBean);
			FaceIntelligenceApi.setPvd(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
				dismissLoading();
				if ("success".equals(response.getResult())) {
					onSuccess(ApiFaceIntelligenceManager.TYPE_SET_PVD);
				} else {
					// restore for TYPE_SET_PVD inverts the channel's switch in every loaded PVD
					// variant, not only in the one whose save failed.
					restore(ApiFaceIntelligenceManager.TYPE_SET_PVD);
					onFailed(ApiFaceIntelligenceManager.TYPE_SET_PVD, response);
				}
			});
		}

		// Runs independently of the string-variant block above, so this is not an either-or
		// choice.
		if (NullCheckUtils.isNotNull(mPvdResponseArrayBean)) {
			showLoading();
			RSDevice mDevice = mRsChannel.getmDevice();
			RequestWrapper<PvdResponseBean<List<String>>> request = new RequestWrapper<>();
			mPvdResponseArrayBean.setPageType("ChannelConfig");
			request.setData(mPvdResponseArrayBean);
			FaceIntelligenceApi.setPvd(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
				dismissLoading();
				if ("success".equals(response.getResult())) {
					onSuccess(ApiFaceIntelligenceManager.TYPE_SET_PVD);
				} else {
					restore(ApiFaceIntelligenceManager.TYPE_SET_PVD);
					onFailed(ApiFaceIntelligenceManager.TYPE_SET_PVD, response);
				}
			});
		}

		return false;
	}

	/**
	 * On success this chains into saveLCD, mirroring queryPID. saveLCD does not show loading
	 * itself, so the loading shown here stays up until the LCD save finishes, or is dismissed at
	 * once when no LCD bean is loaded.
	 */
	@Override
	public boolean savePID() {
		if (NullCheckUtils.isNotNull(mPidResponseBean)) {
			showLoading();
			RSDevice mDevice = mRsChannel.getmDevice();
			RequestWrapper<PidResponseBean<String>> request = new RequestWrapper<>();
			mPidResponseBean.setPageType("ChannelConfig");
			request.setData(mPidResponseBean);
			FaceIntelligenceApi.setPid(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
				if ("success".equals(response.getResult())) {
					onSuccess(ApiFaceIntelligenceManager.TYPE_SET_PID);
					if (NullCheckUtils.isNull(mLcdResponseBean) && NullCheckUtils.isNull(mLcdResponseArrayBean)) {
						dismissLoading();
					}
					// Runs after the PID success callback, so TYPE_SET_PID is reported before the
					// LCD request is even sent. With no LCD bean loaded, saveLCD sends nothing.
					saveLCD();
				} else {
					// Loading is dismissed here on failure; on success saveLCD dismisses it when
					// an LCD bean is loaded.
					dismissLoading();
					restore(ApiFaceIntelligenceManager.TYPE_SET_PID);
					// The PID and LCD switches are both inverted, matching setPIDEnable, which
					// writes the same value to both.
					restore(ApiFaceIntelligenceManager.TYPE_SET_LCD);
					onFailed(ApiFaceIntelligenceManager.TYPE_SET_PID, response);
				}
			});
		}

		if (NullCheckUtils.isNotNull(mPidResponseArrayBean)) {
			showLoading();
			RSDevice mDevice = mRsChannel.getmDevice();
			RequestWrapper<PidResponseBean<List<String>>> request = new RequestWrapper<>();
			mPidResponseArrayBean.setPageType("ChannelConfig");
			request.setData(mPidResponseArrayBean);
			// Same chain for the list variant. With both PID variants loaded, each success calls
			// saveLCD, so the LCD config is sent once per PID save.
			FaceIntelligenceApi.setPid(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
				if ("success".equals(response.getResult())) {
					onSuccess(ApiFaceIntelligenceManager.TYPE_SET_PID);
					if (NullCheckUtils.isNull(mLcdResponseBean) && NullCheckUtils.isNull(mLcdResponseArrayBean)) {
						dismissLoading();
					}
					saveLCD();
				} else {
					dismissLoading();
					restore(ApiFaceIntelligenceManager.TYPE_SET_PID);
					onFailed(ApiFaceIntelligenceManager.TYPE_SET_PID, response);
				}
			});
		}
		return false;
	}

	@Override
	public boolean saveLCD() {
		// Each loaded LCD variant goes out in its own request, and each response reports
		// TYPE_SET_LCD. With neither variant loaded the method does nothing and returns false.
		if (NullCheckUtils.isNotNull(mLcdResponseBean)) {
			RSDevice mDevice = mRsChannel.getmDevice();
			RequestWrapper<LcdResponseBean> request = new RequestWrapper<>();
			mLcdResponseBean.setPageType("ChannelConfig");
			request.setData(mLcdResponseBean);
			FaceIntelligenceApi.setLcd(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
				// This dismiss closes the loading that savePID opened for the PID request.
				dismissLoading();
				if ("success".equals(response.getResult())) {
					onSuccess(ApiFaceIntelligenceManager.TYPE_SET_LCD);
				} else {
					restore(ApiFaceIntelligenceManager.TYPE_SET_LCD);
					onFailed(ApiFaceIntelligenceManager.TYPE_SET_LCD, response);
				}
			});
		}

		// Independent of the string-variant block above; both blocks run when both variants are
		// loaded.
		if (NullCheckUtils.isNotNull(mLcdResponseArrayBean)) {
			RSDevice mDevice = mRsChannel.getmDevice();
			RequestWrapper<LcdResponseBean<List<String>>> request = new RequestWrapper<>();
			mLcdResponseArrayBean.setPageType("ChannelConfig");
			request.setData(mLcdResponseArrayBean);
			FaceIntelligenceApi.setLcd(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
				dismissLoading();
				if ("success".equals(response.getResult())) {
					onSuccess(ApiFaceIntelligenceManager.TYPE_SET_LCD);
				} else {
					restore(ApiFaceIntelligenceManager.TYPE_SET_LCD);
					onFailed(ApiFaceIntelligenceManager.TYPE_SET_LCD, response);
				}
			});
		}
		return false;
	}

	@Override
	public boolean saveSOD() {
		// Same save pattern as saveFaceInfo: an early return with no request when nothing is
		// cached, then one request whose failure triggers restore.
		if (NullCheckUtils.isNull(mSodResponseBean)) {
			return false;
		}
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		RequestWrapper<SodResponseBean> request = new RequestWrapper<>();
		mSodResponseBean.setPageType("ChannelConfig");
		request.setData(mSodResponseBean);
		FaceIntelligenceApi.setSod(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				onSuccess(ApiFaceIntelligenceManager.TYPE_SET_SOD);
			} else {
				restore(ApiFaceIntelligenceManager.TYPE_SET_SOD);
				onFailed(ApiFaceIntelligenceManager.TYPE_SET_SOD, response);
			}
		});
		return false;
	}

	@Override
	public boolean saveHeatMap() {
		// Does nothing until queryHeatMap has cached a config.
		if (NullCheckUtils.isNull(mHeatMapResponse)) {
			return false;
		}
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		RequestWrapper<HeatMapResponse> request = new RequestWrapper<>();
		mHeatMapResponse.setPageType("ChannelConfig");
		request.setData(mHeatMapResponse);
		FaceIntelligenceApi.setHeatMap(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				onSuccess(ApiFaceIntelligenceManager.TYPE_SET_HM);
			} else {
				restore(ApiFaceIntelligenceManager.TYPE_SET_HM);
				onFailed(ApiFaceIntelligenceManager.TYPE_SET_HM, response);
			}
		});
		return false;
	}

	@Override
	public boolean saveCC() {
		// Does nothing until queryCC has cached a config.
		if (NullCheckUtils.isNull(mCcResponseBean)) {
			return false;
		}
		showLoading();
		RSDevice mDevice = mRsChannel.getmDevice();
		RequestWrapper<CrossCountResponseBean> request = new RequestWrapper<>();
		mCcResponseBean.setPageType("ChannelConfig");
		request.setData(mCcResponseBean);
		FaceIntelligenceApi.setCrossCount(mContext, request, mDevice.getApiLoginInfo()).subscribe(response -> {
			dismissLoading();
			if ("success".equals(response.getResult())) {
				onSuccess(ApiFaceIntelligenceManager.TYPE_SET_CC);
			} else {
				restore(ApiFaceIntelligenceManager.TYPE_SET_CC);
				onFailed(ApiFaceIntelligenceManager.TYPE_SET_CC, response);
			}
		});
		return false;
	}

	@Override
	public void setSODEnable(boolean enable) {
		// Only the cached bean changes, and nothing reaches the device until saveSOD. With no
		// cached config, a missing channel key or a null detail, the call has no effect.
		if (mSodResponseBean == null) {
			return;
		}
		// The channel map is assumed non-null once the bean exists; the LCD setter is the only one
		// that checks it.
		Map<String, SodResponseBean.ChannelDetail> channelDetail = mSodResponseBean.getChannelInfo();
		String channel = mRsChannel.getChannelAbility().getApiChannel();
		if (channelDetail.containsKey(channel)) {
			SodResponseBean.ChannelDetail detail = channelDetail.get(channel);
			if (detail != null) {
				detail.setSwitchX(enable);
			}
		}
	}

	@Override
	public void setHeatMapEnable(boolean enable) {
		if (mHeatMapResponse == null) {
			return;
		}
		Map<String, HeatMapResponse.ChannelDetail> channelDetail = mHeatMapResponse.getChannelInfo();
		String channel = mRsChannel.getChannelAbility().getApiChannel();
		if (channelDetail.containsKey(channel)) {
			HeatMapResponse.ChannelDetail detail = channelDetail.get(channel);
			if (detail != null) {
				detail.setSwitchX(enable);
			}
		}
	}

	@Override
	public void setCCEnable(boolean enable) {
		if (mCcResponseBean == null) {
			return;
		}
		Map<String, CrossCountResponseBean.ChannelDetail> channelDetail = mCcResponseBean.getChannelInfo();
		String channel = mRsChannel.getChannelAbility().getApiChannel();
		if (channelDetail.containsKey(channel)) {
			CrossCountResponseBean.ChannelDetail detail = channelDetail.get(channel);
			if (detail != null) {
				detail.setSwitchX(enable);
			}
		}
	}

	@Override
	public void setFaceEnable(boolean enable) {
		if (mFaceDetectionResponseBean == null) {
			return;
		}
		Map<String, FaceDetectionResponseBean.ChannelDetail> channelDetail = mFaceDetectionResponseBean.getChannelInfo();
		String channel = mRsChannel.getChannelAbility().getApiChannel();
		if (channelDetail.containsKey(channel)) {
			FaceDetectionResponseBean.ChannelDetail detail = channelDetail.get(channel);
			if (detail != null) {
				detail.setSwitchX(enable);
			}
		}
	}

	@Override
	public void setPIDEnable(boolean enable) {
		// Both PID variants are updated when loaded, each only if it holds the channel key.
		if (mPidResponseBean != null && mPidResponseBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			PidResponseBean.ChannelDetail<String> detail = mPidResponseBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			if (detail != null) {
				detail.setSwitchX(enable);
			}
		}
		if (mPidResponseArrayBean != null && mPidResponseArrayBean.getChannelInfo().containsKey(mRsChannel.getChannelAbility().getApiChannel())) {
			PidResponseBean.ChannelDetail<List<String>> detail = mPidResponseArrayBean.getChannelInfo().get(mRsChannel.getChannelAbility().getApiChannel());
			if (detail != null) {
				detail.setSwitchX(enable);
			}
		}

		// LCD follows PID: the same value goes to the LCD switch, so savePID's chained saveLCD
		// sends it and getPIDEnable reads it back.
		setLCDEnable(enable);
	}

	@Override
	public void setHumanVehicleEnable(boolean enable) {
		// Both PVD variants get the same value, so whichever one the getter consults agrees with
		// the other.
		if (mPvdResponseBean != null) {
			Map<String, PvdResponseBean.ChannelDetail<String>> channelDetail = mPvdResponseBean.getChannelInfo();
			String channel = mRsChannel.getChannelAbility().getApiChannel();
			if (channelDetail.containsKey(channel)) {
				PvdResponseBean.ChannelDetail<String> detail = channelDetail.get(channel);
				if (detail != null) {
					detail.setSwitchX(enable);
				}
			}
		}

		if (mPvdResponseArrayBean != null) {
			Map<String, PvdResponseBean.ChannelDetail<List<String>>> channelDetail = mPvdResponseArrayBean.getChannelInfo();
			String channel = mRsChannel.getChannelAbility().getApiChannel();
			if (channelDetail.containsKey(channel)) {
				PvdResponseBean.ChannelDetail<List<String>> detail = channelDetail.get(channel);
				if (detail != null) {
					detail.setSwitchX(enable);
				}
			}
		}
	}

	@Override
	public void setLCDEnable(boolean enable) {
		// Applies to the raw LCD bean and to the list variant, each only when loaded and holding
		// the channel key.
		if (NullCheckUtils.isNotNull(mLcdResponseBean) && NullCheckUtils.isNotNull(mLcdResponseBean.getChannelInfo())) {
			Map<String, LcdResponseBean.ChannelDetail> channelDetail = mLcdResponseBean.getChannelInfo();
			String channel = mRsChannel.getChannelAbility().getApiChannel();
			if (channelDetail.containsKey(channel)) {
				LcdResponseBean.ChannelDetail detail = channelDetail.get(channel);
				if (detail != null) {
					detail.setSwitchX(enable);
				}
			}
		}

		if (NullCheckUtils.isNotNull(mLcdResponseArrayBean) && NullCheckUtils.isNotNull(mLcdResponseArrayBean.getChannelInfo())) {
			Map<String, LcdResponseBean.ChannelDetail<List<String>>> channelDetail = mLcdResponseArrayBean.getChannelInfo();
			String channel = mRsChannel.getChannelAbility().getApiChannel();
			if (channelDetail.containsKey(channel)) {
				LcdResponseBean.ChannelDetail<List<String>> detail = channelDetail.get(channel);
				if (detail != null) {
					detail.setSwitchX(enable);
				}
			}
		}
	}

	/**
	 * Builds a new wrapper on each call with only the page type ChannelConfig and no channel. The
	 * responses are maps keyed by channel, and the code picks the current channel by its API key.
	 */
	private RequestWrapper<ChannelListRequestBean> generateChannelRequest() {
		ChannelListRequestBean bean = new ChannelListRequestBean();
		bean.setPageType("ChannelConfig");
		RequestWrapper<ChannelListRequestBean> wrapper = new RequestWrapper<>();
		wrapper.setData(bean);
		return wrapper;
	}

	private void showLoading() {
		// Passed straight through when a LoadInterface was given; shows are not counted, and each
		// dismiss is a plain call.
		if (mLoading != null) {
			mLoading.showLoading();
		}
	}

	private void dismissLoading() {
		if (mLoading != null) {
			mLoading.dismissLoading();
		}
	}

	private void onSuccess(String type) {
		// Quietly drops the result when no callback was given at construction.
		if (NullCheckUtils.isNotNull(mRequestCallback)) {
			mRequestCallback.onSuccess(type);
		}
	}

	private void onFailed(String type) {
		if (NullCheckUtils.isNotNull(mRequestCallback)) {
			mRequestCallback.onFailed(type);
		}
	}

	private void onFailed(String type, ApiResponse<CorrectionResult> response) {
		// Overload used by the saves, so the listener also receives the device's failing response.
		if (NullCheckUtils.isNotNull(mRequestCallback)) {
			mRequestCallback.onFailed(type, response);
		}
	}

	// Drops channels the device reports with a reason, i.e. channels that cannot be configured
	private void removeNoConfigChannel(String type) {
		// The CC and face-detection branches iterate without null checks, so they depend on being
		// called right after the bean was stored from a successful response. The other branches
		// check first.
		if (TYPE_GET_CC.equals(type)) {
			Iterator<Map.Entry<String, CrossCountResponseBean.ChannelDetail>> ccIterator = mCcResponseBean.getChannelInfo().entrySet().iterator();
			while (ccIterator.hasNext()) {
				Map.Entry<String, CrossCountResponseBean.ChannelDetail> next = ccIterator.next();
				// Entries are dropped through Iterator.remove, the way Map iteration allows
				// removal without ConcurrentModificationException. For example, a map with key A
				// (no reason) and key B (with a reason) keeps only A, so the getters then report
				// false for B.
				if (next.getValue().getReason() != null) {
					ccIterator.remove();
				}
			}
		} else if (TYPE_GET_FACE_DETECTION.equals(type)) {
			Iterator<Map.Entry<String, FaceDetectionResponseBean.ChannelDetail>> fdIterator = mFaceDetectionResponseBean.getChannelInfo().entrySet().iterator();
			while (fdIterator.hasNext()) {
				Map.Entry<String, FaceDetectionResponseBean.ChannelDetail> next = fdIterator.next();
				if (next.getValue().getReason() != null) {
					fdIterator.remove();
				}
			}
		} else if (TYPE_GET_PID.equals(type)) {
			// Each PID variant is filtered only when loaded, since a given query may have filled
			// just one of them.
			if (NullCheckUtils.isNotNull(mPidResponseBean)) {
				Iterator<Map.Entry<String, PidResponseBean.ChannelDetail<String>>> pidIterator = mPidResponseBean.getChannelInfo().entrySet().iterator();
				while (pidIterator.hasNext()) {
					Map.Entry<String, PidResponseBean.ChannelDetail<String>> next = pidIterator.next();
					if (next.getValue().getReason() != null) {
						pidIterator.remove();
					}
				}
			}

			if (NullCheckUtils.isNotNull(mPidResponseArrayBean)) {
				Iterator<Map.Entry<String, PidResponseBean.ChannelDetail<List<String>>>> pidIterator = mPidResponseArrayBean.getChannelInfo().entrySet().iterator();
				while (pidIterator.hasNext()) {
					Map.Entry<String, PidResponseBean.ChannelDetail<List<String>>> next = pidIterator.next();
					if (next.getValue().getReason() != null) {
						pidIterator.remove();
					}
				}
			}
		} else if (TYPE_GET_LCD.equals(type)) {
			// The LCD branch checks the map as well as the bean before iterating.
			if (NullCheckUtils.isNotNull(mLcdResponseBean) && NullCheckUtils.isNotNull(mLcdResponseBean.getChannelInfo())) {
				Iterator<Map.Entry<String, LcdResponseBean.ChannelDetail>> lcdIterator = mLcdResponseBean.getChannelInfo().entrySet().iterator();
				while (lcdIterator.hasNext()) {
					Map.Entry<String, LcdResponseBean.ChannelDetail> next = lcdIterator.next();
					if (next.getValue().getReason() != null) {
						lcdIterator.remove();
					}
				}
			}
			if (NullCheckUtils.isNotNull(mLcdResponseArrayBean) && NullCheckUtils.isNotNull(mLcdResponseArrayBean.getChannelInfo())) {
				Iterator<Map.Entry<String, LcdResponseBean.ChannelDetail<List<String>>>> lcdIterator = mLcdResponseArrayBean.getChannelInfo().entrySet()
						.iterator();
				while (lcdIterator.hasNext()) {
					Map.Entry<String, LcdResponseBean.ChannelDetail<List<String>>> next = lcdIterator.next();
					if (next.getValue().getReason() != null) {
						lcdIterator.remove();
					}
				}
			}
		}  else if (TYPE_GET_PVD.equals(type)) {
			if (NullCheckUtils.isNotNull(mPvdResponseBean) && NullCheckUtils.isNotNull(mPvdResponseBean.getChannelInfo())) {
				Iterator<Map.Entry<String, PvdResponseBean.ChannelDetail<String>>> pvdIterator = mPvdResponseBean.getChannelInfo().entrySet().iterator();
				while (pvdIterator.hasNext()) {
					Map.Entry<String, PvdResponseBean.ChannelDetail<String>> next = pvdIterator.next();
					if (next.getValue().getReason() != null) {
						pvdIterator.remove();
					}
				}
			}
			if (NullCheckUtils.isNotNull(mPvdResponseArrayBean) && NullCheckUtils.isNotNull(mPvdResponseArrayBean.getChannelInfo())) {
				Iterator<Map.Entry<String, PvdResponseBean.ChannelDetail<List<String>>>> pvdIterator = mPvdResponseArrayBean.getChannelInfo()
						.entrySet()
						.iterator();
				while (pvdIterator.hasNext()) {
					Map.Entry<String, PvdResponseBean.ChannelDetail<List<String>>> next = pvdIterator.next();
					if (next.getValue().getReason() != null) {
						pvdIterator.remove();
					}
				}
			}
		}
	}

	// Reverts the local switch state after a failed save
	private void restore(String type) {
		// Switches are inverted rather than set to a stored value, so one call undoes exactly one
		// toggle. For example, a switch set true by setCCEnable(true) becomes false again after a
		// failed saveCC.
		if (TYPE_SET_CC.equals(type)) {
			if (mCcResponseBean == null) {
				return;
			}
			Map<String, CrossCountResponseBean.ChannelDetail> channelDetail = mCcResponseBean.getChannelInfo();
			String channel = mRsChannel.getChannelAbility().getApiChannel();
			if (channelDetail.containsKey(channel)) {
				CrossCountResponseBean.ChannelDetail detail = channelDetail.get(channel);
				if (detail != null) {
					// With no cached config, a missing key or a null detail, nothing is changed.
					detail.setSwitchX(!detail.isSwitchX());
				}
			}
		} else if (TYPE_SET_FACE_DETECTION.equals(type)) {
			if (mFaceDetectionResponseBean == null) {
				return;
			}
			Map<String, FaceDetectionResponseBean.ChannelDetail> channelDetail = mFaceDetectionResponseBean.getChannelInfo();
			String channel = mRsChannel.getChannelAbility().getApiChannel();
			if (channelDetail.containsKey(channel)) {
				FaceDetectionResponseBean.ChannelDetail detail = channelDetail.get(channel);
				if (detail != null) {
					detail.setSwitchX(!detail.isSwitchX());
				}
			}
		} else if (TYPE_SET_LCD.equals(type)) {
			// Both LCD variants are inverted when loaded. savePID also calls this branch, together
			// with the PID branch, after a failed string-variant PID save.
			if (NullCheckUtils.isNotNull(mLcdResponseBean) && NullCheckUtils.isNotNull(mLcdResponseBean.getChannelInfo())) {
				Map<String, LcdResponseBean.ChannelDetail> channelDetail = mLcdResponseBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					LcdResponseBean.ChannelDetail detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}
			if (NullCheckUtils.isNotNull(mLcdResponseArrayBean) && NullCheckUtils.isNotNull(mLcdResponseArrayBean.getChannelInfo())) {
				Map<String, LcdResponseBean.ChannelDetail<List<String>>> channelDetail = mLcdResponseArrayBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					LcdResponseBean.ChannelDetail<List<String>> detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}
		} else if (TYPE_SET_PVD.equals(type)) {
			// Both PVD variants are inverted when loaded, mirroring setHumanVehicleEnable, which
			// wrote both.
			if (mPvdResponseBean != null) {
				Map<String, PvdResponseBean.ChannelDetail<String>> channelDetail = mPvdResponseBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					PvdResponseBean.ChannelDetail<String> detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}

			if (mPvdResponseArrayBean != null) {
				Map<String, PvdResponseBean.ChannelDetail<List<String>>> channelDetail = mPvdResponseArrayBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					PvdResponseBean.ChannelDetail<List<String>> detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}
		} else if (TYPE_SET_PID.equals(type)) {
			// Only the PID switches are inverted here; the LCD switch has its own branch, and the
			// string-variant failure path in savePID calls that branch separately.
			if (mPidResponseBean != null) {
				Map<String, PidResponseBean.ChannelDetail<String>> channelDetail = mPidResponseBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					PidResponseBean.ChannelDetail<String> detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}

			if (mPidResponseArrayBean != null) {
				Map<String, PidResponseBean.ChannelDetail<List<String>>> channelDetail = mPidResponseArrayBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					PidResponseBean.ChannelDetail<List<String>> detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}
		} else if (TYPE_SET_SOD.equals(type)) {
			// Same one-step inversion for SOD, guarded against a missing config.
			if (mSodResponseBean != null) {
				Map<String, SodResponseBean.ChannelDetail> channelDetail = mSodResponseBean.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					SodResponseBean.ChannelDetail detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}
		} else if (TYPE_SET_HM.equals(type)) {
			// Same one-step inversion for the heat map; any other type string falls through every
			// branch and changes nothing.
			if (mHeatMapResponse != null) {
				Map<String, HeatMapResponse.ChannelDetail> channelDetail = mHeatMapResponse.getChannelInfo();
				String channel = mRsChannel.getChannelAbility().getApiChannel();
				if (channelDetail.containsKey(channel)) {
					HeatMapResponse.ChannelDetail detail = channelDetail.get(channel);
					if (detail != null) {
						detail.setSwitchX(!detail.isSwitchX());
					}
				}
			}
		}
	}
}
