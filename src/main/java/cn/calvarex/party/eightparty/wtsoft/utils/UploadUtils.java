package cn.calvarex.party.eightparty.wtsoft.utils;

import cn.calvarex.party.eightparty.service.HttpConstants;
import cn.calvarex.party.eightparty.service.HttpDataService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.net.URI;
import java.util.Map;

/**
 * Uploads files to Qiniu storage by form upload. The upload token comes from the app server
 * (getQiNiuUpToken, reply key "data"); the key is left to the token's policy, so the stored key
 * comes back in the response ("key"). The callback runs on the main thread.
 */
public enum UploadUtils {
    INS;

    public interface UpCompletionCallback {
        void complete(String key, ResponseInfo info, JSONObject response);
    }

    public void startUpload(final File file, final UpCompletionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = "";
                Map<String, org.json.JSONObject> result = HttpDataService.getQiNiuUpToken();
                if (result.get("result") != null) {
                    token = result.get("result").optString(HttpConstants.ReturnResult.DATA);
                }
                // Qiniu's upload host (east China zone), replaceable by the setting party.qiniu.host.
                URI host = URI.create(System.getProperty("party.qiniu.host", "https://upload.qiniup.com"));
                Configuration config = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{host.getAuthority()}))
                        .useHttps("https".equals(host.getScheme()))
                        .build();
                new UploadManager(config).put(file, null, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                        if (callback != null) {
                            callback.complete(key, info, response == null ? null : JSON.parseObject(response.toString()));
                        }
                    }
                }, null);
            }
        }).start();
    }
}
