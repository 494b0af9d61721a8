/*
 * Shows the ad's filter words as a list, built once from the project layout in the constructor.
 * Row positions map straight back into the words list, so names are added in the same order as
 * words. Tapping a row reports that word to the listener, if one is set, and then always dismisses
 * the dialog.
 */
package com.velnelia.zypangolinAd;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.velnelia.zypangolin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's own dislike dialog: it lists the names of the ad's filter words, and a tap on one
 * hands that word to the listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    private OnDislikeItemClick onDislikeItemClick;

    /**
     * The click handler keeps a reference to words and reads it at tap time, so a later change to
     * that list shifts which word a row reports.
     */
    public DislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        setContentView(R.layout.mo_zypangolin_dislike);
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView list = findViewById(R.id.mo_zypangolin_dislike_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(words.get(position));
                }
                // dismiss runs after the listener, so the listener still sees the dialog open.
                dismiss();
            }
        });
    }

    /**
     * This replaces any earlier listener and may be called after construction. Passing null turns
     * reporting off, but taps still close the dialog.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }
}
