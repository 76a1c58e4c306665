package cn.solnelin.upuktv.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.LinkedHashMap;

import cn.solnelin.upuktv.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PayActivity extends AppCompatActivity {

    ProgressBar progress;
    TextView tvStatus, tvQrHint, btnOpenWx;
    ImageView qrImg;
    WebView payWeb;
    FrameLayout qrOverlay;
    private TextView tvPlan;
    String orderId = "", codeUrl = "";
    /**
     * Read by onBackPressed: once true, back finishes this screen directly instead of going
     * through the default back handling.
     */
    boolean paid = false;

    /**
     * Shows focus for remote or D-pad navigation by swapping the background drawable and growing
     * the view to 106% while focused. Leaving focus restores scale 1.
     */
    private void onFocusChanged(View v, boolean has) {
        if (v == null) return;
        v.setBackground(ContextCompat.getDrawable(this, has ? R.drawable.tab_focus : R.drawable.chip_on));
        v.setScaleX(has ? 1.06f : 1f);
        v.setScaleY(has ? 1.06f : 1f);
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.activity_pay);
        progress = findViewById(R.id.progress);
        tvStatus = findViewById(R.id.tvStatus);
        tvPlan = findViewById(R.id.tvPlan);
        btnOpenWx = findViewById(R.id.btnOpenWx);
        payWeb = findViewById(R.id.payWeb);
        qrImg = findViewById(R.id.qrImg);
        tvQrHint = findViewById(R.id.tvQrHint);
        qrOverlay = findViewById(R.id.qrOverlay);

        // Missing extras fall back to plan id 0 and price 0.0, and a missing name becomes empty so
        // the label never shows "null".
        int planId = getIntent().getIntExtra("plan_id", 0);
        String planName = getIntent().getStringExtra("plan_name");
        if (planName == null) planName = "";
        double price = getIntent().getDoubleExtra("plan_price", 0);
        // Builds the label from the name, a middle dot and a yuan sign with the price; a price of
        // 30 prints as "30.0" because the double is concatenated as is.
        tvPlan.setText(planName + "  \u00b7  \u00a5" + price);

        WebSettings ws = payWeb.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the payment page follows inside this WebView rather
        // than handing them to an outside browser.
        payWeb.setWebViewClient(new WebViewClient());

        btnOpenWx.setOnClickListener(v -> openWeixin());
        btnOpenWx.setOnFocusChangeListener((v, h) -> onFocusChanged(v, h));

        createOrder(planId);
    }

    private void createOrder(int planId) {
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // Runs in the lifecycle scope, so the order request is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> CreatePayOrderCoroutineKt.CreatePayOrderCoroutine(this, planId, c));
    }

    final void showPay() {
        progress.setVisibility(View.GONE);
        Bitmap qr = genQr(codeUrl);
        if (qr != null) {
            tvStatus.setText("\u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c8\u0686\u06c8\u0646 \u062a\u06c6\u06cb\u06d5\u0646\u062f\u0649\u0643\u0649 \u0643\u0648\u062f\u0646\u0649 \u0633\u0649\u0643\u0627\u0646\u0649\u0631\u0644\u0627\u06ad");
            qrImg.setImageBitmap(qr);
            qrImg.setVisibility(View.VISIBLE);
            tvQrHint.setVisibility(View.VISIBLE);
            qrOverlay.setVisibility(View.VISIBLE);
            // Raises the overlay above its siblings in the layout so the code is not hidden behind
            // them.
            qrOverlay.bringToFront();
        } else if (StringsKt.startsWith(codeUrl, "weixin://", false)) {
            tvStatus.setText("\u0626\u06c8\u0646\u062f\u0649\u062f\u0627\u0631\u062f\u0627 \u062a\u06c6\u0644\u06d5\u0634 \u0626\u06c8\u0686\u06c8\u0646 \u062a\u06c6\u06cb\u06d5\u0646\u062f\u0649\u0643\u0649 \u062a\u06c8\u06af\u0645\u0649\u0646\u0649 \u0628\u06d0\u0633\u0649\u06ad");
            btnOpenWx.setVisibility(View.VISIBLE);
            // Tries to open the scheme right away; the visible button lets the user try again if
            // that fails or they come back.
            openWeixin();
        } else {
            tvStatus.setText("\u062a\u06c6\u0644\u06d5\u0634 \u0628\u06d0\u062a\u0649 \u0626\u06d0\u0686\u0649\u0644\u062f\u0649 \u2014 \u0626\u06c8\u0646\u062f\u0649\u062f\u0627\u0631\u062f\u0627 \u062a\u06c6\u0644\u06d5\u06ad");
            payWeb.setVisibility(View.VISIBLE);
            payWeb.loadUrl(codeUrl);
        }
    }

    private void openWeixin() {
        if (StringsKt.startsWith(codeUrl, "weixin://", false)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(codeUrl)));
            } catch (Throwable t) {
                tvStatus.setText("\u0626\u06c8\u0646\u062f\u0649\u062f\u0627\u0631\u0646\u0649 \u0626\u0627\u0686\u0627\u0644\u0645\u0649\u062f\u0649\u0645 \u2014 \u0643\u0648\u062f\u0646\u0649 \u0633\u0649\u0643\u0627\u0646\u0649\u0631\u0644\u0627\u06ad \u064a\u0627\u0643\u0649 H5 \u0628\u06d5\u062a\u0646\u0649 \u0626\u0649\u0634\u0644\u0649\u062a\u0649\u06ad");
            }
        }
    }

    /**
     * Encodes text as a 600 by 600 QR code with a one-module quiet zone and UTF-8 text. Any
     * exception gives null, which makes showPay fall back to its other branches.
     */
    private Bitmap genQr(String text) {
        try {
            Pair[] hintPairs = new Pair[2];
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            Integer margin = 1;
            hintPairs[0] = new Pair(marginKey, margin);
            hintPairs[1] = new Pair(EncodeHintType.CHARACTER_SET, "UTF-8");
            // mapCapacity(2) sizes the map so both hints fit without resizing.
            LinkedHashMap hints = new LinkedHashMap<>(MapsKt.mapCapacity(2));
            for (int i = 0; i < 2; i++) {
                Pair pair = hintPairs[i];
                hints.put(pair.getFirst(), pair.getSecond());
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Black for set modules, white for the rest
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so with width 600 the module at x=3, y=2 goes
                    // to index 2*600+3 = 1203.
                    pixels[(y * width) + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride equal to width tells setPixels that rows follow each other in the array
            // with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Starts the status-polling coroutine in the same lifecycle scope as the order request, so it
     * also stops when the activity is destroyed.
     */
    final void pollStatus() {
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> PaymentPollCoroutineKt.paymentPollCoroutine(this, c));
    }


    @Override
    public void onBackPressed() {
        // Back closes an open QR overlay first and leaves the screen up; only a later back press
        // leaves.
        if (qrOverlay.getVisibility() == View.VISIBLE) {
            qrOverlay.setVisibility(View.GONE);
        } else if (paid) finish();
        else super.onBackPressed();
    }
}
