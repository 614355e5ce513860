/*
 * Shows either the privacy policy or the user agreement in a WebView. The start methods put a
 * ProtocolType into the intent under the key "ProtocolType". initView reads that extra to pick the
 * title, installs webViewClient so a progress bar follows page loading, and then calls
 * loadProtocolPage. loadProtocolPage reads the same extra again to choose the URL. In a Chinese
 * locale it picks between the user and privacy pages under AppConfig.baseUrl, and in any other
 * locale it loads NetworkUtil.getPolicyUrl whatever the type.
 */
package com.bellavo.lite.Ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Tools.ProtocolType;

import app.common.toast.ToastUtil;
import lib.base.web.WebHelper;
import common.app.util.NetworkUtil;
import common.config.app.settings.AppConfig;

import java.util.Locale;

public class AcUm1012PrivacyPolicyActivity extends AcUm1012WithBackActivity {

    /**
     * 隐私协议页
     */
    public static void startPrivacyPolicy(Context context) {
        Intent starter = new Intent(context, AcUm1012PrivacyPolicyActivity.class);
        // The key "ProtocolType" must match the one that initView and loadProtocolPage read back.
        starter.putExtra("ProtocolType", ProtocolType.PrivacyPolicy);
        context.startActivity(starter);
    }

    /**
     * 按指定协议类型打开协议页
     */
    public static void startWithProtocol(Context context, ProtocolType value) {
        Intent starter = new Intent(context, AcUm1012PrivacyPolicyActivity.class);
        starter.putExtra("ProtocolType", value);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_privacy_policy;
    }

    @BindView(R.id.id__title)
    public TextView id__title;

    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        helper = new WebHelper(getApplicationContext());
        //绑定页面控件
        progressBar = findViewById(R.id.id__pro_pb);
        webView = findViewById(R.id.id__web_protocol);
        //设置WebViewClient
        webView.setWebViewClient(webViewClient);
        ProtocolType type = (ProtocolType) getIntent().getSerializableExtra("ProtocolType");
        // Any other value, including null when no extra was passed, falls through to the privacy
        // policy title.
        if(type == ProtocolType.UserAgreement) {
            id__title.setText(getString(R.string.private_ps_1));
        } else {
            id__title.setText(getString(R.string.private_ps_));
        }

        loadProtocolPage();

    }

    public WebHelper helper;
    /**
     * Field initializer, so it exists before initView runs. Its callbacks use progressBar, which
     * initView assigns before any page loads. The bar appears when a page starts and hides when it
     * finishes or fails, and a failure also shows a load-error toast.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.webview_load_error));
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public void loadProtocolPage() {
        // Starts at 100 percent scale. The wide viewport and overview mode then fit the page to
        // the screen width, while zoom stays available to the user.
        webView.setInitialScale(100);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        // The cache is used only while the server's headers keep it fresh, so an updated policy
        // is shown.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        ProtocolType type = (ProtocolType) getIntent().getSerializableExtra("ProtocolType");
        // Only Chinese locales distinguish user agreement from privacy policy. For example, an
        // English device opening the user agreement still loads getPolicyUrl.
        if (isChineseLocale()) {
            if(type == ProtocolType.UserAgreement) {
                webView.loadUrl(AppConfig.baseUrl + "/appdoc/app/cn/user.html");
            } else {
                webView.loadUrl(AppConfig.baseUrl + "/appdoc/app/cn/privacy.html");
            }
        } else {
            webView.loadUrl(NetworkUtil.getPolicyUrl(this));
        }
    }

    /**
     * 是否是中文环境
     */
    public boolean isChineseLocale() {
        // Checks only the language part of the current configuration's locale. For example, "zh"
        // returns true and "en" returns false.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        }
        return false;
    }

}
