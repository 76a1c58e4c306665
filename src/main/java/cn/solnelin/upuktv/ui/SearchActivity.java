/*
 * Search screen for a TV layout: keywords come from an on-screen Uyghur keyboard bound to the text
 * field, and results fill a poster grid. The search button, the IME search action and doSearch all
 * lead to a coroutine in the lifecycle scope, which is expected to hand its results back through
 * toCard and paint.
 */
package cn.solnelin.upuktv.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.solnelin.upuktv.R;
import cn.solnelin.upuktv.api.VodItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SearchActivity extends AppCompatActivity {
    private EditText etKw;
    private ProgressBar progress;
    private TextView tvEmpty;
    private RecyclerView recycler;

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(R.layout.activity_search);
        recycler = findViewById(R.id.recycler);
        progress = findViewById(R.id.progress);
        tvEmpty = findViewById(R.id.tvEmpty);
        etKw = findViewById(R.id.etKw);
        // The on-screen keyboard replaces the soft keyboard; the switch exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            etKw.setShowSoftInputOnFocus(false);
        }
        UyghurKeyboardView kbv = findViewById(R.id.uyghurKeyboard);
        // Binds the custom keyboard to the field so its key presses edit etKw.
        kbv.attach(etKw);
        // The span count comes from FontHelper.posterSpan, so the number of columns depends on the
        // device.
        recycler.setLayoutManager(new GridLayoutManager(this, FontHelper.posterSpan(this)));

        // One listener class serves both buttons; the second argument picks the action, with 0 for
        // back and 1 for search.
        findViewById(R.id.btnBack).setOnClickListener(new SearchClickListener(this, 0));
        findViewById(R.id.btnGo).setOnClickListener(new SearchClickListener(this, 1));
        // Returning false for other actions lets the framework handle them as usual.
        etKw.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                handled = true;
            }
            return handled;
        });
        // Posting the request delays focus until the view is attached and laid out.
        etKw.post(() -> etKw.requestFocus());
    }

    private void doSearch() {
        // Leading and trailing spaces are trimmed, and a blank query returns before the spinner is
        // shown, so it starts no request.
        String kw = StringsKt.trim((CharSequence) etKw.getText().toString()).toString();
        if (kw.length() == 0) return;

        progress.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SearchCoroutine(kw, this).run(c));
    }

    /**
     * A new adapter replaces the old one each time, so earlier results are dropped. The empty
     * message appears only when there are no items; doSearch already hid it before the request.
     */
    final void paint(List<CardItem> items) {
        recycler.setAdapter(new PosterAdapter(items));
        progress.setVisibility(View.GONE);
        if (items.isEmpty()) {
            tvEmpty.setText(getString(R.string.search_empty));
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    final CardItem toCard(VodItem v) {
        // Only the name, picture and remarks come from the result; clicking the card runs
        // PlaySearchResultAction with the original VodItem.
        return new CardItem(v.getName(), v.getPic(), v.getRemarks(), null, null, false, new PlaySearchResultAction(this, v), null);
    }

    static void onBackClick(SearchActivity a, View v) {
        a.finish();
    }

    static void onGoClick(SearchActivity a, View v) {
        a.doSearch();
    }
}
