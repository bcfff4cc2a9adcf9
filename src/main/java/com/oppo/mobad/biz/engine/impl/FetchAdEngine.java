/*
 * Fetches ads from the ad server as protobuf over HTTP. fetchAd checks the input and connectivity,
 * then sendRequest does the work: it has buildRequestBytes encode the FetchAdParams into an
 * AdRequest, gzips large bodies, POSTs them to the URL from UrlHelper, and decodes a 200 body into
 * an AdResponse wrapped in a FetchAdResponse. Failures caught as exceptions end as a FetchAdError,
 * so callers get a response object rather than an exception. fetchAdAsync runs the same path
 * through FetchAdTask on the network thread pool. The to* helpers map the integer codes in
 * FetchAdParams onto proto enums, falling back to an unknown value.
 */
package com.oppo.mobad.biz.engine.impl;

import android.content.Context;

import com.oppo.cmn.base.device.net.NetworkUtils;
import com.oppo.cmn.base.io.stream.StreamUtil;
import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.base.net.NetExecutor;
import com.oppo.cmn.base.net.NetRequest;
import com.oppo.acs.net.NetResponse;
import com.oppo.cmn.base.net.ssl.SslHelper;
import com.oppo.cmn.base.text.StringUtil;
import com.oppo.cmn.base.thread.ThreadPoolHelper;
import com.oppo.cmn.tools.zip.GzipUtils;
import com.oppo.mobad.biz.core.callback.FetchAdCallback;
import com.oppo.mobad.biz.engine.AdEngine;
import com.oppo.mobad.biz.core.entity.FetchAdError;
import com.oppo.mobad.biz.core.entity.FetchAdParams;
import com.oppo.mobad.biz.core.entity.FetchAdResponse;
import com.oppo.mobad.biz.core.util.UrlHelper;
import com.oppo.mobad.biz.proto.AdRequest;
import com.oppo.mobad.biz.proto.AdResponse;
import com.oppo.mobad.biz.proto.AppInfo;
import com.oppo.mobad.biz.proto.DevGps;
import com.oppo.mobad.biz.proto.DevId;
import com.oppo.mobad.biz.proto.DevInfo;
import com.oppo.mobad.biz.proto.DevOs;
import com.oppo.mobad.biz.proto.DevScreen;
import com.oppo.mobad.biz.proto.DevStatus;
import com.oppo.mobad.biz.proto.DevStatus.ConnectionType;
import com.oppo.mobad.biz.proto.DevStatus.OperatorType;
import com.oppo.mobad.biz.proto.InstantInfo;
import com.oppo.mobad.biz.proto.MarketInfo;
import com.oppo.mobad.biz.proto.PosInfo;
import com.oppo.mobad.biz.proto.PosInfo.PosType;
import com.oppo.mobad.biz.proto.PosSize;
import com.oppo.mobad.biz.proto.SdkInfo;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public final class FetchAdEngine implements AdEngine {

	private static final String logTag = "FetchAdEngine";

	/**
	 * Application context taken in the constructor, used for the network check, the request URL,
	 * the HTTPS choice and the network executor.
	 */
	private Context context;

	public FetchAdEngine(Context context) {
		// Keeps the application context rather than the one passed in, so the engine does not hold
		// on to a shorter-lived context such as an Activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public void fetchAdAsync(String posId, FetchAdParams request, FetchAdCallback callback) {
		// Returns at once; FetchAdTask calls fetchAd on a network pool thread and reports the
		// result to the callback.
		ThreadPoolHelper.executeNetTask(new FetchAdTask(this, posId, request, callback));
	}

	@Override
	public FetchAdResponse fetchAd(String posId, FetchAdParams request) {
		Logger.debug(logTag, "fetchAd start=" + System.currentTimeMillis());
		// Default result: an empty posId or a null request returns this -1 error unchanged, as
		// does any exception caught below.
		FetchAdResponse fetchAdResponse = new FetchAdError(-1, "unknown error.");
		try {
			// posId is only checked here; the position id sent to the server comes from
			// request.getPosId() in buildRequestBytes.
			if (StringUtil.isEmpty(posId) || request == null) {
				// invalid params;
			} else if (!NetworkUtils.isNetworkAvailable(this.context)) {
				// no net.
				fetchAdResponse = new FetchAdError(10100, "no net.");
			} else {
				// sendRequest starts from a non-null error and only ever replaces it with new
				// objects, so the toString below always has a value to print.
				fetchAdResponse = this.sendRequest(request);
				Logger.debug(logTag, "fetchAd fetchAdResponse=" + fetchAdResponse.toString());
			}
		} catch (Exception e) {
			Logger.error(logTag, "fetchAd", e);
		}
		Logger.debug(logTag, "fetchAd end=" + System.currentTimeMillis());
		return fetchAdResponse;
	}

	private FetchAdResponse sendRequest(FetchAdParams fetchAdInput) {
		// Stays -1 when the body could not be built, when the executor returns null, or when a 200
		// response has no body or an empty one.
		FetchAdResponse fetchAdResponse = new FetchAdError(-1, "unknown error.");
		try {
			byte[] requestBytes = buildRequestBytes(fetchAdInput);
			if (requestBytes != null) {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-protobuf");
				headers.put("Accept-Encoding", "gzip");
				headers.put("Accept", "application/x-protobuf");
				// Bodies of 1024 bytes or more are gzipped and marked with Content-Encoding; for
				// example, a 1023-byte request goes out raw and a 1024-byte one compressed.
				if (requestBytes.length >= 1024) {
					Logger.debug(logTag, "data.length >= 1024 ,need gzip compress.");
					requestBytes = GzipUtils.compress(requestBytes);
					headers.put("Content-Encoding", "gzip");
				}
				// The SSL socket factory and hostname verifier are set only when UrlHelper reports
				// HTTPS; for plain HTTP both are passed as null.
				NetRequest fetchAdReq = new NetRequest.Builder().setRequestType(1).setMethod("POST").setUrl(
						UrlHelper.getFetchAdUrl(this.context)).setData(requestBytes).setHeaders(headers).setSslSocketFactory(
						UrlHelper.isHttps(this.context) ? SslHelper.getSslContext().getSocketFactory() : null).setHostnameVerifier(
						UrlHelper.isHttps(this.context) ? SslHelper.getHostnameVerifier() : null).build();
				// Each request gets its own id, so it can be released in the finally block below
				// whether execute returns or throws.
				long reqId = NetExecutor.generateRequestId();
				try {
					NetResponse netResponse = NetExecutor.execute(this.context, reqId, fetchAdReq);
					if (netResponse != null) {
						Logger.debug(logTag, "fetchAd netResponse=" + netResponse.toString());
						// Only exactly 200 counts as success; any other code, such as 204 or 302,
						// becomes a FetchAdError carrying that HTTP code.
						if (HttpURLConnection.HTTP_OK == netResponse.code) {
							boolean needUnCompress = false;
							Map<String, String> respHeaders = netResponse.headerMap;
							if (respHeaders != null && respHeaders.size() > 0) {
								// The header name is looked up exactly as "Content-Encoding",
								// while its value is compared ignoring case, so "GZIP" also
								// triggers decompression.
								needUnCompress = "gzip".equalsIgnoreCase(respHeaders.get("Content-Encoding"));
							}
							if (netResponse.inputStream != null) {
								byte[] result = StreamUtil.readBytes(netResponse.inputStream);
								Logger.debug(logTag, "needUnCompress=" + needUnCompress);
								if (needUnCompress) {
									result = GzipUtils.uncompress(result);
								}

								// If decompression leaves null or an empty array, the -1 default
								// is returned.
								if (result != null && result.length > 0) {
									try {
										// Protobuf decode of the body; a decode exception becomes
										// error 10102 instead of propagating.
										AdResponse adResponse = AdResponse.ADAPTER.decode(result);
										if (adResponse != null) {
											fetchAdResponse = new FetchAdResponse(adResponse);
										}
									} catch (Exception e) {
										Logger.error(logTag, "", e);
										fetchAdResponse = new FetchAdError(10102, "parse ad response exception.");
									}
								}
							}
						} else {
							// Falls back to the text "null" when the executor gave no error
							// message.
							String msg = "null";
							if (netResponse.errMsg != null) {
								msg = netResponse.errMsg;
							}
							Logger.error(logTag, "http code=" + netResponse.code + ",msg=" + msg);
							fetchAdResponse = new FetchAdError(netResponse.code, msg);
						}
					}
				} catch (Exception e) {
					Logger.error(logTag, "", e);
					// Any exception from executing or reading the response, outside the decode
					// try, becomes error 10101.
					fetchAdResponse = new FetchAdError(10101, "execute net request exception.");
				} finally {
					// Runs on success and failure alike, so each generated request id is released
					// exactly once.
					NetExecutor.release(reqId);
				}
			}
		} catch (Exception e) {
			// Exceptions from building or compressing the body are only logged, and the -1 default
			// is returned.
			Logger.error(logTag, "", e);
		}
		return fetchAdResponse;
	}

	/**
	 * Builds the nested proto messages (app, SDK, position, device, market and instant info) from
	 * the flat getters of FetchAdParams and encodes them; returns null for null input or if
	 * building or encoding throws.
	 */
	private static byte[] buildRequestBytes(FetchAdParams fetchAdInput) {
		byte[] reqBytes = null;
		try {
			if (fetchAdInput != null) {
				AppInfo appInfo = new AppInfo.Builder().appId(fetchAdInput.getAppId()).pkgName(fetchAdInput.getPkgName()).verName(
						fetchAdInput.getAppVerName()).build();
				SdkInfo sdkInfo = new SdkInfo.Builder().verCode(fetchAdInput.getSdkVerCode()).verName(fetchAdInput.getSdkVerName()).build();

				PosSize posSize = new PosSize.Builder().height(fetchAdInput.getPosHeight()).width(fetchAdInput.getPosWidth()).build();
				// The raw int position type is mapped through toPosType before it goes into
				// PosInfo.
				PosInfo posInfo = new PosInfo.Builder().posId(fetchAdInput.getPosId()).posType(
						toPosType(fetchAdInput.getPosType())).posSize(posSize).build();

				DevId devId = new DevId.Builder().imei(fetchAdInput.getImei()).anId(fetchAdInput.getAndroidId()).mac(fetchAdInput.getMac())
						.build();
				DevOs devOs = new DevOs.Builder().osVer(fetchAdInput.getOsVer()).anVer(fetchAdInput.getAndroidVer()).romVer(
						fetchAdInput.getRomVer()).build();
				DevScreen devScreen = new DevScreen.Builder().density(fetchAdInput.getDensity()).height(fetchAdInput.getScreenHeight()).width(
						fetchAdInput.getScreenWidth()).build();
				DevGps devGps = new DevGps.Builder().latitude(fetchAdInput.getLatitude()).longitude(fetchAdInput.getLongitude()).timestamp(
						fetchAdInput.getGpsTimestamp()).build();
				// The network type and operator ints are mapped to proto enums, while orientation
				// is passed through as is.
				DevStatus devStatus = new DevStatus.Builder().devGps(devGps).netType(
						toConnectionType(fetchAdInput.getNetType())).operator(toOperatorType(fetchAdInput.getOperator())).ori(
						fetchAdInput.getOrientation()).build();
				DevInfo devInfo = new DevInfo.Builder().devId(devId).devOs(devOs).devScreen(devScreen).devStatus(
						devStatus).model(fetchAdInput.getModel()).build();
				MarketInfo marketInfo = new MarketInfo.Builder().verName(fetchAdInput.getMarketVerName()).verCode(
						fetchAdInput.getMarketVerCode()).build();
				InstantInfo instantInfo = new InstantInfo.Builder().installed(fetchAdInput.getInstantInstalled()).version(
						fetchAdInput.getInstantVersion()).sdkVersion(fetchAdInput.getInstantSdkVersion()).build();
				// 组装具体请求数据
				AdRequest reqInput = new AdRequest.Builder().apiVer(fetchAdInput.getApiVer()).appInfo(appInfo).sdkInfo(
						sdkInfo).posInfo(posInfo).devInfo(devInfo).ext(fetchAdInput.getExt()).marketInfo(marketInfo).
						instantInfo(instantInfo).build();
				// 将req数据序列化成字节数组，用于http请求
				reqBytes = AdRequest.ADAPTER.encode(reqInput);
			}
		} catch (Exception e) {
			Logger.error(logTag, "", e);
		}
		return reqBytes;
	}

	/**
	 * Maps 1 to BANNER, 2 to POP_WINDOW, 3 to SPLASH_SCREEN and 4 to RAW; any other value, such as
	 * 0 or 5, gives UNKNOWN.
	 */
	private static PosType toPosType(int posType) {
		PosType ret = PosType.UNKNOWN;
		switch (posType) {
		case 1:
			ret = PosType.BANNER;
			break;

		case 2:
			ret = PosType.POP_WINDOW;
			break;

		case 3:
			ret = PosType.SPLASH_SCREEN;
			break;

		case 4:
			ret = PosType.RAW;
			break;

		}
		return ret;
	}

	/**
	 * Maps 2, 3 and 4 to the 2G, 3G and 4G cell types and 5 to WIFI; 1 and any other value give
	 * CONNECTION_UNKNOWN.
	 */
	private static DevStatus.ConnectionType toConnectionType(int netStatus) {
		ConnectionType ret = ConnectionType.CONNECTION_UNKNOWN;
		switch (netStatus) {
		case 2:
			ret = ConnectionType.CELL_2G;
			break;

		case 3:
			ret = ConnectionType.CELL_3G;
			break;

		case 4:
			ret = ConnectionType.CELL_4G;
			break;

		case 5:
			ret = ConnectionType.WIFI;
			break;

		}
		return ret;
	}

	/**
	 * Maps 1, 2 and 3 to the three named operators; any other value, including 0, gives
	 * UNKNOWN_OPERATOR.
	 */
	private static DevStatus.OperatorType toOperatorType(int operatorNo) {
		OperatorType ret = OperatorType.UNKNOWN_OPERATOR;
		switch (operatorNo) {
		case 1:
			ret = OperatorType.CHINA_MOBILE;
			break;

		case 2:
			ret = OperatorType.CHINA_TELECOM;
			break;

		case 3:
			ret = OperatorType.CHINA_UNICOM;
			break;

		}
		return ret;
	}
}
