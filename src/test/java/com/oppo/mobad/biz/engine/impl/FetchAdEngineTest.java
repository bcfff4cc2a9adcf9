/*
 * Robolectric tests that drive FetchAdEngine and FetchMaterialEngine against a local AdServer
 * stub. Before each engine is built, the stub's /ads URL is put in the fetch-URL system property.
 * Host settings are applied through MobAdManagerImpl.init with a logger that appends to lines, so
 * each test checks both the returned codes and the SDK's debug log. The server starts in @Before
 * and stops in @After, and some tests stop it early or repoint the property.
 */
package com.oppo.mobad.biz.engine.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.oppo.cmn.module.material.Material;
import com.oppo.cmn.module.material.MaterialLoader;
import com.oppo.mobad.api.params.IHttpExecutor;
import com.oppo.mobad.api.params.INetRequest;
import com.oppo.mobad.api.params.INetResponse;
import com.oppo.mobad.biz.core.callback.FetchAdCallback;
import com.oppo.mobad.biz.core.entity.FetchAdParams;
import com.oppo.mobad.biz.core.entity.FetchAdResponse;
import com.oppo.mobad.biz.core.entity.FetchMaterialRequest;
import com.oppo.mobad.biz.core.entity.FetchMaterialResult;
import com.oppo.mobad.biz.core.util.UrlHelper;
import com.oppo.mobad.impl.MobAdManagerImpl;
import com.oppo.mobad.impl.MobAdManagerImplTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class FetchAdEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
    private AdServer server;
    private FetchAdEngine engine;

    @Before
    public void startServer() throws Exception {
        // Runs before the engine is built, so every test starts with the SDK's own HTTP and with
        // the logger writing into lines.
        hostHttpExecutor(null);
        server = new AdServer();
        // failuresGiveTheirCodes changes this property after the engine exists and expects the new
        // URL to be used, so the URL must not be fixed at construction.
        System.setProperty(UrlHelper.FETCH_AD_URL_PROPERTY, server.url("/ads"));
        engine = new FetchAdEngine(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Applies the host's settings the way the app's init does; null leaves the SDK's own HTTP. */
    private void hostHttpExecutor(IHttpExecutor http) {
        // An empty appId fails init's checks (see MobAdManagerImplTest), yet these tests expect
        // the logger and executor to take effect, so they rely on host settings being applied
        // before that check.
        new MobAdManagerImpl(0).init(app, "", MobAdManagerImplTest.hostParams(lines,
                Executors.newCachedThreadPool(), http), null);
    }

    /**
     * posType 1 is what the stub names "banner": the stub builds the material URL as
     * posId-type.png, giving pos-1-banner.png.
     */
    private static FetchAdParams banner(String posId) {
        return new FetchAdParams.Builder().setPosId(posId).setPosType(1).setAppId("1000").build();
    }

    @Test
    public void fetchesAnAdFromTheServer() {
        FetchAdResponse response = engine.fetchAd("pos-1", banner("pos-1"));
        assertEquals(0, response.code);
        assertEquals(Collections.singletonList(server.url("/materials/pos-1-banner.png")), response.materialUrls);
        // The stub gzips its answer only when the request's Accept-Encoding contains gzip, so this
        // line shows that the engine asked for gzip and unzipped the reply.
        assertTrue(lines.contains("d mob_ad.FetchAdEngine: needUnCompress=true"));
        // Without a posType the stub finds no known position type and answers code 1, which the
        // engine passes through unchanged.
        assertEquals(1, engine.fetchAd("pos-1", new FetchAdParams.Builder().setPosId("pos-1").build()).code);
    }

    @Test
    public void largeRequestIsSentGzipped() {
        // 1024 characters of ext push the encoded request to the 1024-byte threshold named in the
        // log. The stub decodes the request only after unzipping it when marked gzip, so a correct
        // splash_screen URL (type 3) shows the header was set.
        char[] ext = new char[1024];
        java.util.Arrays.fill(ext, 'x');
        FetchAdParams params = new FetchAdParams.Builder().setPosId("pos-2").setPosType(3).setExt(new String(ext)).build();
        FetchAdResponse response = engine.fetchAd("pos-2", params);
        assertTrue(lines.contains("d mob_ad.FetchAdEngine: data.length >= 1024 ,need gzip compress."));
        assertEquals(Collections.singletonList(server.url("/materials/pos-2-splash_screen.png")), response.materialUrls);
    }

    @Test
    public void failuresGiveTheirCodes() {
        // Empty posId or null params are rejected with -1 before any network work.
        assertEquals(-1, engine.fetchAd("", banner("pos-1")).code);
        assertEquals(-1, engine.fetchAd("pos-1", null).code);

        // The stub has no context for /missing, so its HttpServer answers 404 "Not Found", and the
        // engine reports that status and message as code and msg.
        System.setProperty(UrlHelper.FETCH_AD_URL_PROPERTY, server.url("/missing"));
        FetchAdResponse refused = engine.fetchAd("pos-1", banner("pos-1"));
        assertEquals(404, refused.code);
        assertEquals("Not Found", refused.msg);

        server.stop();
        // With the server stopped, the connection fails and gives 10101.
        assertEquals(10101, engine.fetchAd("pos-1", banner("pos-1")).code);

        // The server is still stopped here, so getting 10100 rather than 10101 shows the engine
        // checks for an active network before it tries to connect.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(10100, engine.fetchAd("pos-1", banner("pos-1")).code);
    }

    @Test
    public void hostExecutorIsUsedAndAnUndecodableAnswerGives10102() {
        final List<String> urls = new ArrayList<String>();
        // A host executor replaces the SDK's HTTP. It records each URL and answers 200 with a
        // one-byte body that the engine cannot decode as a response, which gives 10102.
        hostHttpExecutor(new IHttpExecutor() {
            @Override
            public INetResponse execute(Context context, long timeout, final INetRequest request) {
                urls.add(request.getUrl());
                return new INetResponse() {
                    public int getCode() {
                        return 200;
                    }

                    public String getErrMsg() {
                        return "OK";
                    }

                    public long getContentLength() {
                        return 1;
                    }

                    public Map<String, String> getHeaderMap() {
                        return null;
                    }

                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(new byte[]{0x0f});
                    }
                };
            }

            @Override
            public void shutDown(long timeout) {
            }
        });
        assertEquals(10102, engine.fetchAd("pos-1", banner("pos-1")).code);
        // Exactly one call reached the host executor, made with the same /ads URL the SDK would
        // use itself.
        assertEquals(Collections.singletonList(server.url("/ads")), urls);
    }

    @Test
    public void asyncFetchAlwaysCallsBack() throws Exception {
        final BlockingQueue<FetchAdResponse> results = new ArrayBlockingQueue<FetchAdResponse>(1);
        engine.fetchAdAsync("", null, new FetchAdCallback() {
            @Override
            public void onFetchAdResult(String posId, FetchAdResponse response) {
                results.add(response);
            }
        });
        // Even invalid arguments reach the callback, with -1. poll returns null after 10 s, which
        // would fail here on .code.
        assertEquals(-1, results.poll(10, TimeUnit.SECONDS).code);

        // With a null callback, the result only shows up as a log line. The loop waits up to 100 ×
        // 50 ms = 5 s for it.
        engine.fetchAdAsync("pos-1", banner("pos-1"), null);
        for (int i = 0; i < 100 && !lines.toString().contains("onFetchAdResult posId=pos-1"); i++) {
            Thread.sleep(50);
        }
        assertTrue(lines.toString().contains("d mob_ad.FetchAdCallback: onFetchAdResult posId=pos-1,response=FetchAdResponse{code=0"));
    }

    @Test
    public void materialsLoadInParallelAndFailuresAreLeftOut() throws Exception {
        Map<String, MaterialLoader> loaders = new LinkedHashMap<String, MaterialLoader>();
        loaders.put("a", new MaterialLoader(server.url("/materials/a.png")));
        loaders.put("b", new MaterialLoader(server.url("/materials/b.png")));
        // This URL lies outside /materials/, so the stub answers 404 and "bad" is dropped: 3
        // loaders give 2 materials.
        loaders.put("bad", new MaterialLoader(server.url("/missing.png")));
        FetchMaterialEngine materials = new FetchMaterialEngine(app);
        FetchMaterialResult result = materials.fetchMaterial(new FetchMaterialRequest(loaders));
        assertEquals(2, result.getMaterials().size());
        Material a = result.getMaterials().get("a");
        assertEquals(server.url("/materials/a.png"), a.url);
        // The file at filePath holds exactly the body the stub served for a.png.
        assertEquals("material a.png", new String(java.nio.file.Files.readAllBytes(new File(a.filePath).toPath()), "UTF-8"));

        final BlockingQueue<Object> async = new ArrayBlockingQueue<Object>(1);
        materials.fetchMaterialAsync(new FetchMaterialRequest(loaders), r -> async.add(r.getMaterials().keySet()));
        // The async path drops the same failure: 3 keys - 1 = 2.
        assertEquals(loaders.keySet().size() - 1, ((java.util.Set<?>) async.poll(10, TimeUnit.SECONDS)).size());

        // An empty loader map and a null request both give null, not an empty result.
        assertNull(materials.fetchMaterial(new FetchMaterialRequest(new LinkedHashMap<String, MaterialLoader>())));
        assertNull(materials.fetchMaterial(null));
    }
}
