/*
 * Counts cash by denomination: ten input fields take how many pieces of 2000, 500, 200, 100, 50,
 * 20, 10, 5, 2 and 1 there are, and the screen shows each row's value, the total piece count and
 * the total amount as the user types. The activity is the text watcher for all ten fields, so a
 * keystroke in any field runs onTextChanged. That method re-reads every field, not just the edited
 * one, and rewrites every result view. Counts and values live in paired int fields that are
 * overwritten on each pass. onCreate binds every view before it attaches the watcher, because the
 * first callback uses all of them.
 */
package com.dravilin.gocash.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dravilin.gocash.R;
import com.dravilin.gocash.ads.AdmobAds;

/**
 * Implementing TextWatcher lets one instance serve all ten fields; the callbacks do not say which
 * field fired.
 */
public class LoanGuideActivity extends AppCompatActivity implements TextWatcher {

    ImageView backIv;
    EditText twoThousandEt,fiveHundredEt,twoHundredEt ,oneHundredEt,fiftyEt,twentyEt,tenEt,fiveEt,twoEt,oneEt;
    TextView twoThousandTv,fiveHundredTv,twoHundredTv ,oneHundredTv,fiftyTv,twentyTv,tenTv,fiveTv,twoTv,oneTv,notesTv,totalTv,wordsTv;

    /**
     * Piece counts parsed from each field. Each resets to 0 when its field is empty or not a valid
     * int.
     */
    int twoThousand = 0;
    int fiveHundred = 0;
    int twoHundred = 0;
    int oneHundred = 0;
    int fifty = 0;
    int twenty = 0;
    int ten = 0;
    int five = 0;
    int two = 0;
    int one = 0;

    /**
     * Each count times its face value, for example fiveHundreds = fiveHundred * 500. These fill
     * the row views and feed the total.
     */
    int twoThousands = 0;
    int fiveHundreds = 0;
    int twoHundreds = 0;
    int oneHundreds = 0;
    int fiftys = 0;
    int twentys = 0;
    int tens = 0;
    int fives = 0;
    int twos = 0;
    int ones = 0;

    /**
     * notes is the sum of the ten counts and total is the sum of the ten values. Both are
     * recomputed from scratch on every change.
     */
    int notes,total;
    int words;



    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_loan_guide);
        // Asks for dark status-bar icons, which is the light status-bar appearance.
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
        // The root is padded for the status bar only, so the content starts below it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // The scroll view takes the other system-bar insets, including the navigation bar at the
        // bottom; the root already holds the status-bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.scrollView), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setBackgroundColor(ContextCompat.getColor(this,R.color.colorAccentSecondary));
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
            return insets;
        });

        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(view -> {
            onBackPressed();
        });

        twoThousandEt = findViewById(R.id.twoThousandEt);
        fiveHundredEt = findViewById(R.id.fiveHundredEt);
        twoHundredEt = findViewById(R.id.twoHundredEt);
        oneHundredEt = findViewById(R.id.oneHundredEt);
        fiftyEt = findViewById(R.id.fiftyEt);
        twentyEt = findViewById(R.id.twentyEt);
        tenEt = findViewById(R.id.tenEt);
        fiveEt = findViewById(R.id.fiveEt);
        twoEt = findViewById(R.id.twoEt);
        oneEt = findViewById(R.id.oneEt);

        twoThousandTv = findViewById(R.id.twoThousandTv);
        fiveHundredTv = findViewById(R.id.fiveHundredTv);
        twoHundredTv = findViewById(R.id.twoHundredTv);
        oneHundredTv = findViewById(R.id.oneHundredTv);
        fiftyTv = findViewById(R.id.fiftyTv);
        twentyTv = findViewById(R.id.twentyTv);
        tenTv = findViewById(R.id.tenTv);
        fiveTv = findViewById(R.id.fiveTv);
        twoTv = findViewById(R.id.twoTv);
        oneTv = findViewById(R.id.oneTv);

        notesTv = findViewById(R.id.notesTv);
        totalTv = findViewById(R.id.totalTv);
        wordsTv = findViewById(R.id.wordsTv);

        // The same watcher goes on every field, which is why onTextChanged recomputes all rows
        // instead of only the edited one.
        twoThousandEt.addTextChangedListener(this);
        fiveHundredEt.addTextChangedListener(this);
        twoHundredEt.addTextChangedListener(this);
        oneHundredEt.addTextChangedListener(this);
        fiftyEt.addTextChangedListener(this);
        twentyEt.addTextChangedListener(this);
        tenEt.addTextChangedListener(this);
        fiveEt.addTextChangedListener(this);
        twoEt.addTextChangedListener(this);
        oneEt.addTextChangedListener(this);

        AdmobAds.loadAdmobBannerAd(this);



    }


    /**
     * Not needed; all the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each block handles one field. If the field is empty, not a number, or beyond int range,
        // parseInt throws NumberFormatException. The catch then zeroes both the count and its
        // value, so that row shows 0 and adds nothing to the totals.
        try {
            twoThousand = Integer.parseInt(twoThousandEt.getText().toString().trim());
            // For example, typing 3 here gives 3 * 2000 = 6000 in this row's view.
            twoThousands = twoThousand * 2000;
            twoThousandTv.setText(String.valueOf(twoThousands));

        } catch (NumberFormatException | NullPointerException e) {
            twoThousand = 0;
            twoThousands = 0;
            twoThousandTv.setText("0");
        }
        try {
            fiveHundred = Integer.parseInt(fiveHundredEt.getText().toString().trim());
            fiveHundreds = fiveHundred * 500;
            fiveHundredTv.setText(String.valueOf(fiveHundreds));

        } catch (NumberFormatException | NullPointerException e) {
            fiveHundred = 0;
            fiveHundreds = 0;
            fiveHundredTv.setText("0");
        }
        try {
            twoHundred = Integer.parseInt(twoHundredEt.getText().toString().trim());
            twoHundreds = twoHundred * 200;
            twoHundredTv.setText(String.valueOf(twoHundreds));

        } catch (NumberFormatException | NullPointerException e) {
            twoHundred = 0;
            twoHundreds = 0;
            twoHundredTv.setText("0");
        }
        try {
            oneHundred = Integer.parseInt(oneHundredEt.getText().toString().trim());
            oneHundreds = oneHundred * 100;
            oneHundredTv.setText(String.valueOf(oneHundreds));

        } catch (NumberFormatException | NullPointerException e) {
            oneHundred = 0;
            oneHundreds = 0;
            oneHundredTv.setText("0");
        }
        try {
            fifty = Integer.parseInt(fiftyEt.getText().toString().trim());
            fiftys = fifty * 50;
            fiftyTv.setText(String.valueOf(fiftys));

        }catch (NumberFormatException | NullPointerException e) {
            fifty = 0;
            fiftys = 0;
            fiftyTv.setText("0");
        }
        try {
            twenty = Integer.parseInt(twentyEt.getText().toString().trim());
            twentys = twenty * 20;
            twentyTv.setText(String.valueOf(twentys));

        }catch (NumberFormatException | NullPointerException e) {
            twenty = 0;
            twentys = 0;
            twentyTv.setText("0");
        }
        try {
            ten = Integer.parseInt(tenEt.getText().toString().trim());
            tens = ten * 10;
            tenTv.setText(String.valueOf(tens));

        }catch (NumberFormatException | NullPointerException e) {
            ten = 0;
            tens = 0;
            tenTv.setText("0");
        }
        try {
            five = Integer.parseInt(fiveEt.getText().toString().trim());
            fives = five * 5;
            fiveTv.setText(String.valueOf(fives));

        }catch (NumberFormatException | NullPointerException e) {
            five = 0;
            fives = 0;
            fiveTv.setText("0");
        }
        try {
            two = Integer.parseInt(twoEt.getText().toString().trim());
            twos = two * 2;
            twoTv.setText(String.valueOf(twos));

        }catch (NumberFormatException | NullPointerException e) {
            two = 0;
            twos = 0;
            twoTv.setText("0");
        }
        try {
            one = Integer.parseInt(oneEt.getText().toString().trim());
            // The face value is 1, so the value equals the count and no multiplication is needed.
            ones = one;
            oneTv.setText(String.valueOf(ones));

        }catch (NumberFormatException | NullPointerException e) {
            one = 0;
            ones = 0;
            oneTv.setText("0");
        }

        // Runs after all ten blocks, so it sees the fresh count of every field. Example: 3 in the
        // 500 field, 2 in the 10 field and the rest empty give notes = 5 and total = 1500 + 20 =
        // 1520.
        notes = twoThousand+fiveHundred+ twoHundred+oneHundred+fifty+twenty+ten+five+two+one;
        notesTv.setText(String.valueOf(notes));

        total = twoThousands+fiveHundreds+ twoHundreds+oneHundreds+fiftys+twentys+tens+fives+twos+ones;
        totalTv.setText(String.valueOf(total));
    }

    /**
     * Not needed; the totals are already updated in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
