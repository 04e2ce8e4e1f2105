/*
 * Reads the article's address, share text, image and titles from the launching Intent and loads
 * the address into the layout's WebFragment. It also wires the top bar: the left button goes
 * through onBackPressed, and the right one opens a share sheet. Back first steps through the
 * WebView history and calls finish only when no history is left. finish sets the result and, when
 * asked, posts an EventBus message before closing.
 */
package cn.calvarex.party.eightparty.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.calvarex.party.eightparty.R;
import cn.calvarex.party.eightparty.activity.base.BaseActivity;
import cn.calvarex.party.eightparty.fragment.WebFragment;

import de.greenrobot.event.EventBus;

/**
 * Article page: shows url in the WebFragment under topTitle (some lists send it as title) and
 * shares it unless nShared is 2. Leaving returns RESULT_OK, and with isRush posts Message 1, so
 * the list reloads the article's read status.
 */
public class IndexImageWebActivity extends BaseActivity {

    /**
     * Each field is set once in onCreate and read later by showShare and finish; a missing string
     * extra leaves the field null, and a missing isRush reads as false.
     */
    private String url;
    private String icon;
    private String newsTitle;
    private String describe;
    private boolean isRush;
    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_image_web);
        url = getIntent().getStringExtra("url");
        icon = getIntent().getStringExtra("icon");
        newsTitle = getIntent().getStringExtra("newsTitle");
        describe = getIntent().getStringExtra("describe");
        isRush = getIntent().getBooleanExtra("isRush", false);
        String topTitle = getIntent().getStringExtra("topTitle");
        ((TextView) findViewById(R.id.title)).setText(topTitle != null ? topTitle : getIntent().getStringExtra("title"));

        findViewById(R.id.topbar_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The share button shows for any nShared other than 2, including a missing extra, which
        // reads as 0.
        if (getIntent().getIntExtra("nShared", 0) != 2) {
            ImageButton topbarRightImg = (ImageButton) findViewById(R.id.topbar_right_img);
            topbarRightImg.setVisibility(View.VISIBLE);
            topbarRightImg.setBackgroundResource(R.drawable.ic_share);
            topbarRightImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        }

        // The fragment comes from the layout and must exist before loadUrl; onBackPressed also
        // uses this field.
        webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.index_image_webview);
        webFragment.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // A back press on a page with history only navigates back: after following one link, the
        // first back returns to the article and the second closes the screen.
        if (webFragment.getWebView().canGoBack()) {
            webFragment.getWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The launching Intent goes back as the result data, so the caller gets back the extras it
        // sent.
        setResult(Activity.RESULT_OK, getIntent());
        if (isRush) {
            // Only what is set, to 1, for subscribers to match on; Message.obtain reuses a pooled
            // Message instead of allocating one.
            Message message = Message.obtain();
            message.what = 1;
            EventBus.getDefault().post(message);
        }
        super.finish();
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(newsTitle);
        oks.setTitleUrl(url);
        oks.setText(describe);
        oks.setUrl(url);
        oks.setImageUrl(icon);
        // The same article address is used as the title link, the link, the site and the site
        // link.
        oks.setSite(url);
        oks.setSiteUrl(url);
        oks.show(this);
    }
}
