package com.ee.nowmedia.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import nl.nowmedia.dto.ArticleContentDTO;
import nl.nowmedia.dto.ArticleDTO;

/**
 * One article: image, category, title, date and its text entries. Shown as a full-screen dialog,
 * or added into a container of the host.
 */
public class ArticleFeedDetailFragment extends DialogFragment implements View.OnClickListener {

    private ArticleDTO item;
    /**
     * False when pos is the index of the article's category in CoreConstant.categories or bundles;
     * true when pos is the content tag of the list it was opened from.
     */
    private boolean category;
    private String filterDate;
    private String pos;

    /**
     * The container id and isFromArticleContainer are not used by the detail.
     */
    public ArticleFeedDetailFragment(ArticleDTO item, boolean category, String filterDate, String pos, int fragment_layout_id, boolean isFromArticleContainer) {
        this.item = item;
        this.category = category;
        this.filterDate = filterDate;
        this.pos = pos;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_feed_detail, container, false);
        view.findViewById(R.id.detail_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.detail_title)).setText(item.articleTitle);
        ((TextView) view.findViewById(R.id.detail_date)).setText(filterDate);
        LinearLayout body = view.findViewById(R.id.detail_body);

        // The first type 8 is the category and the first type 3 the image; dates (4), images and
        // the flags 31 and 33 are not text. Every other entry is shown in order.
        boolean categoryShown = false, imageShown = false;
        for (ArticleContentDTO content : item.contentList) {
            if (content.isType == 8 && !categoryShown) {
                ((TextView) view.findViewById(R.id.detail_category)).setText(content.content);
                categoryShown = true;
            } else if (content.isType == 3) {
                if (!imageShown) {
                    Picasso.with(getContext()).load(content.content + "_thumb.jpg").noPlaceholder().into((ImageView) view.findViewById(R.id.detail_image));
                    imageShown = true;
                }
            } else if (content.isType != 4 && content.isType != 31 && content.isType != 33) {
                TextView text = new TextView(getContext());
                text.setText(content.content);
                body.addView(text);
            }
        }
        return view;
    }

    /**
     * Dismisses the dialog, or removes the fragment when it was added into a container.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
