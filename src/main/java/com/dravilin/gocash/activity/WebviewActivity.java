package com.dravilin.gocash.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravilin.gocash.R;

import java.util.Locale;

/**
 * Shows the page named by the PAGE_KEY extra. Each page ships as an asset named after it, e.g.
 * "Terms & Conditions" is terms_conditions.html.
 */
public class WebviewActivity extends AppCompatActivity {

    ImageView backIv;
    TextView titleTv;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_webview);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(R.id.titleTv);
        webView = findViewById(R.id.webView);
        backIv.setOnClickListener(view -> onBackPressed());

        String page = getIntent().getStringExtra("PAGE_KEY");
        titleTv.setText(page);
        webView.loadUrl("file:///android_asset/" + page.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "_") + ".html");
    }
}
