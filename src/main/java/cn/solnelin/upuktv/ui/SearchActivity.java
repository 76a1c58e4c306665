package cn.solnelin.upuktv.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.solnelin.upuktv.api.VodItem;
import compat.CompatActivity;
import inputsupport.EditTextSupport;
import kotlinsupport.KotlinIntrinsics;
import kotlinx.coroutines.CoroutineScope;
import res.Ids;
import res.Layouts;
import res.Strings;
import textsupport.StringExtensions;

/**
 * Keyword search over VOD items, with an on-screen Uyghur keyboard for TV input.
 */
public final class SearchActivity extends CompatActivity {
    private EditText etKw;
    private ProgressBar progress;
    private TextView tvEmpty;
    private RecyclerView recycler;

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        setContentView(Layouts.activity_search);
        recycler = findViewById(Ids.recycler);
        progress = findViewById(Ids.progress);
        tvEmpty = findViewById(Ids.tvEmpty);
        etKw = findViewById(Ids.etKw);
        // The EditTextSupport setup is applied only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            EditTextSupport.prepare(etKw);
        }
        UyghurKeyboardView kbv = findViewById(Ids.uyghurKeyboard);
        kbv.attach(etKw);
        recycler.setLayoutManager(new GridLayoutManager(UiMetrics.posterSpan(this)));

        findViewById(Ids.btnBack).setOnClickListener(v -> finish());
        findViewById(Ids.btnGo).setOnClickListener(v -> doSearch());
        etKw.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
                handled = true;
            }
            return handled;
        });
        // Focus is requested after layout so the field is focused once the view is attached.
        etKw.post(() -> etKw.requestFocus());
    }

    private void doSearch() {
        String kw = StringExtensions.trim(etKw.getText().toString()).toString();
        // Blank or whitespace-only input starts no search and leaves the current results shown.
        if (kw.length() == 0) return;

        progress.setVisibility(View.VISIBLE);
        // Hides any earlier "no results" text while a new search runs.
        tvEmpty.setVisibility(View.GONE);

        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        KotlinIntrinsics.launch(scope, null, new SearchCoroutine(kw, this, null), 3);
    }

    final void paint(List<ChannelItem> items) {
        // The adapter is replaced on every search rather than updated.
        recycler.setAdapter(new PosterAdapter(items, 0, 2, null));
        progress.setVisibility(View.GONE);
        // The empty message is shown only for an empty list; progress is hidden in both cases.
        if (items.isEmpty()) {
            tvEmpty.setText(getString(Strings.search_empty));
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a VOD item to a poster card whose click action plays that item.
     */
    final ChannelItem toCard(VodItem v) {
        return new ChannelItem(v.getName(), v.getPic(), v.getRemarks(), null, null, false, new PlaySearchResultAction(this, v), null, 184, null);
    }
}
