/*
 * Turns a list of ArticleDTO entries into list rows, filling each row's headline, thumbnail,
 * premium marker, extra label, category heading and date by scanning the article's typed content
 * entries twice. When CoreConstant.BannerLoadArtcileDetailFragment is set, row 0 uses a taller
 * banner layout whose ad container is kept in adapter fields. An ad is requested through AdManager
 * until the static isAdLoaded flag is set. After that, an object stored under the key Category_ad2
 * is read back and shown instead. The date and category gathered for a row are handed to bind,
 * which reports them with the article to the OnItemClickListener when the row is tapped.
 */
package com.ee.nowmedia.core.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ee.nowmedia.core.Core;
import com.ee.nowmedia.core.constants.CoreConstant;
import com.ee.nowmedia.core.dto.ad.AdDTO;
import com.ee.nowmedia.core.dto.ad.AdManager;
import com.ee.nowmedia.core.utility.CommonUtility;
import com.ee.nowmedia.core.utility.DateCalculation;
import com.ee.nowmedia.core.views.CustomFontTextView;
import com.example.nmcore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import nl.nowmedia.dto.ArticleContentDTO;
import nl.nowmedia.dto.ArticleDTO;
import nl.nowmedia.utility.BaseFileUtility;

public class ArticlecontainerNewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ArticleDTO> mArticleList;
    private String currentCategoryTitle;
    /**
     * ll_ad_container1 is assigned only when a banner row 0 is inflated, so it stays null until
     * then and afterwards points at the most recently built row-0 container. The asynchronous ad
     * callback reads it when it fires, not when the request was made.
     */
    LinearLayout ll_ads_container,ll_ad_container1;
    /**
     * Static, so the flag is shared by every instance of this adapter and stays true for the rest
     * of the process once set. It is set only after an ad view has actually been added to
     * ll_ad_container1.
     */
    private static boolean isAdLoaded;

    /**
     * The flag value is read once when the adapter is created. The array reference in
     * fontsListCore is shared with CoreConstant, not copied. Index 0 is the regular font and index
     * 1 the bold one.
     */
    private boolean fontChangeCore = CoreConstant.FontChangeCore;
    private String[] fontsListCore = CoreConstant.FontsListCore;
    /**
     * Per-row scratch value: getView resets it, fills it from a type 4 entry and passes it to
     * bind.
     */
    String date = "";
    private OnItemClickListener listener;
    private String articleCategory;


    /**
     * The list is kept by reference, not copied, so getCount and getView read whatever the
     * caller's list holds at call time. The ad code casts mContext to Activity, so the ad path
     * needs an Activity context here.
     */
    public ArticlecontainerNewAdapter(Context context, List<ArticleDTO> articleFeedApiDToArrayList, String categoryTitle, OnItemClickListener listener) {
        this.mContext = context;
        this.mArticleList = articleFeedApiDToArrayList;
        this.currentCategoryTitle = categoryTitle;
        this.listener = listener;
    }

    /**
     * A new holder is made on every getView call and is not stored on the row. It only groups the
     * views found in the row being built.
     */
    static class ViewHolder {
        ImageView imageArticle, imagePremium;
        CustomFontTextView articleText;
        CustomFontTextView tv_article_detail_premium, tv_article_extra_category_label;
        CustomFontTextView article_tv_title;
        LinearLayout main_ll;
        public View viewShadow;


        /**
         * date and articleCategory are captured as values here, so the click reports what getView
         * computed for this row even after the adapter fields are reset for later rows. main_ll
         * must already be found before this is called.
         */
        void bind(final ArticleDTO feedApiDto, final OnItemClickListener listener, final String date, final String articleCategory) {
            main_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("click","click");
                    listener.onItemClick(feedApiDto,date,articleCategory);
                }
            });
        }

    }

    @Override
    public int getCount() {
        return mArticleList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArticleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the article itself.
        return position;
    }

    /**
     * A Typeface is created from assets on every call. This needs fontsListCore to hold at least
     * two entries, and callers only use it when the length is greater than one.
     */
    private void textBold(TextView txt) {
        txt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsListCore[1]));
    }

    private void textRegular(TextView txt) {
        txt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontsListCore[0]));
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleDTO articleDTO, String date,String articleCategory);
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Every call inflates a fresh row and never reuses the recycled view passed in, so no
        // state carries over between rows through views.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView;

        Log.d("mytag","getView: getCount: ArticlecontainerNewAdapter "+ getCount());
        // Only row 0 gets the banner layout, and only when the constant allows it. Every other
        // row, and row 0 otherwise, uses the standard layout.
        if (position == 0 && CoreConstant.BannerLoadArtcileDetailFragment) {
            rowView = inflater.inflate(R.layout.article_container_new0, parent, false);
            //Banner Ad
            ll_ads_container = rowView.findViewById(R.id.ll_ad_container);
            ll_ad_container1 = rowView.findViewById(R.id.ll_ad_container1);

        }
        else {
            rowView = inflater.inflate(R.layout.article_container_new1, parent, false);

            holder.article_tv_title = rowView.findViewById(R.id.article_tv_title);

        }

        holder.imageArticle = rowView.findViewById(R.id.article_iv_new);
        holder.articleText = rowView.findViewById(R.id.article_tv_new);
        holder.imagePremium = rowView.findViewById(R.id.premium);
        holder.tv_article_detail_premium = rowView.findViewById(R.id.tv_article_detail_premium);
        holder.tv_article_extra_category_label = rowView.findViewById(R.id.tv_article_container_category_label);
        holder.article_tv_title = rowView.findViewById(R.id.article_tv_title);
        holder.viewShadow=rowView.findViewById(R.id.view);
        // With a single font, the headline uses it as regular. With two or more, index 1 is used
        // as bold. An empty list or a disabled flag keeps the layout's font.
        if (fontChangeCore) {
            if (fontsListCore.length > 0) {
                if (fontsListCore.length == 1) {
                    textRegular(holder.articleText);
                } else {
                    textBold(holder.articleText);
                }
            }
        }

        holder.articleText.setText(mArticleList.get(position).articleTitle);
        // Each entry pairs a numeric isType with a content string, and both loops below read this
        // list.
        List<ArticleContentDTO> contentList = mArticleList.get(position).contentList;
        holder.main_ll = rowView.findViewById(R.id.main_ll);

        // The placeholder is set first so a failed or missing image load still shows something;
        // the loads below keep it (noPlaceholder) instead of clearing the view.
        holder.imageArticle.setImageResource(R.drawable.no_image_default);
        // Each row starts with no date and category, so a row without a type 4 or 8 entry does
        // not pass on those of the row built before it.
        date = "";
        articleCategory = null;

        Log.d("mytag","onAdLoaded:ArticleContainerNewAdapter1 "+isAdLoaded);

        // This branch is chosen by the static flag and position alone, not by the banner constant.
        // ll_ad_container1 may therefore still be null, which is why each use is guarded.
        if (!isAdLoaded) {
            if (position == 0) {
                if(CoreConstant.categoryListAdv) {
                    try {
                        // The result arrives in a callback. Only the first ad in the list is
                        // shown. An empty or null result hides the container and leaves isAdLoaded
                        // false, so the next build of row 0 requests again.
                        AdManager.loadAdsLateExtended(
                                "&categorytype=2&screen"
                                ,
                                "12",
                                new AdManager.OnAdLoadedListener() {
                                    @Override
                                    public void onAdLoaded(List<AdDTO> listAds) {
                                        if (listAds != null && listAds.size() >= 1) {
                                            Log.d("mytag","onAdLoaded:ArticleContainerNewAdapter2 "+isAdLoaded);
                                            Log.d("mytag", "onAdLoaded: Ad available..");

                                            if (ll_ad_container1 != null) {
                                                ll_ad_container1.removeAllViews();
                                                ll_ad_container1.setVisibility(View.VISIBLE);
                                                ll_ad_container1.addView(AdManager.createNewView(LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext()), ll_ad_container1,listAds.get(0),(Activity) mContext,true,false));
                                                isAdLoaded = true;
                                            }
                                        } else {
                                            if (ll_ad_container1 != null) {
                                                ll_ad_container1.setVisibility(View.GONE);
                                                Log.d("mytag", "onAdLoaded: Ad not available..");
                                            }
                                        }
                                    }
                                }
                        );
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        if (ll_ad_container1 != null) {
                            ll_ad_container1.setVisibility(View.GONE);
                        }
                        Log.d("mytag","getView: EXC: loadAdsLateExtended: categorytype2 EXC:"+e);
                    }
                }
            }else{
                Log.d("mytag","Position not 0.");
            }
        }
        else{
            Log.d("mytag","onAdLoaded: Ad already Loaded..:ArticleContainerNewAdapter3"+isAdLoaded);
            // Once an ad has been loaded, later builds of row 0 show the stored ad object without
            // a new request. If nothing is stored under the key, the container is hidden.
            if(position==0){
                try {
                    AdDTO storedAd = (AdDTO) BaseFileUtility.readObject(mContext, "Category_ad2");

                    if (storedAd != null) {
                        if(ll_ad_container1!=null){
                            // Clearing first keeps a single ad view in the container each time row
                            // 0 is rebuilt.
                            ll_ad_container1.removeAllViews();
                            Log.d("mytag","ArticlecontainerNewAdapter getView: isAdLoaded TRUE::getChildCount: "+ll_ad_container1.getChildCount());

                            if(ll_ad_container1.getChildCount()==0) {
                                ll_ad_container1.setVisibility(View.VISIBLE);
                                ll_ad_container1.addView(AdManager.createNewView(LayoutInflater.from(Core.getInstance().getCoreSetup().getAppContext()), ll_ad_container1, storedAd, (Activity) mContext, true, false));
                                Log.d("mytag","ArticlecontainerNewAdapter getView: Ad2 loaded");
                                isAdLoaded = true;
                            }

                        }

                    } else {

                        if(ll_ad_container1!=null){
                            ll_ad_container1.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("mytag","ArticlecontainerNewAdapter getView: storedAd: EXC:"+e);
                }
            }


        }


        // Banner image and shadow heights follow the screen height. For example, with 1920 px the
        // height is 640 px on a tablet and 480 px on a phone. The plain setTextSize calls take
        // scaled pixels, while the other branch takes raw pixels from a dimension resource.
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        if (position == 0 && CoreConstant.BannerLoadArtcileDetailFragment) {
            holder.imageArticle.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.viewShadow.setVisibility(View.VISIBLE);


            if (CommonUtility.isTablet(mContext)) {

                holder.articleText.setTextSize(27);
                holder.imageArticle.getLayoutParams().height = (screenHeight / 3);
                holder.viewShadow.getLayoutParams().height=(screenHeight/3);
            } else {
                holder.articleText.setTextSize(25);
                holder.imageArticle.getLayoutParams().height = (screenHeight / 4);
                holder.viewShadow.getLayoutParams().height=(screenHeight/4);

            }
        } else {
            holder.imageArticle.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.articleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.article_detail_normal_text));
        }


         // isFirst is shared by both loops, so the category and its heading come from the first
         // type 8 entry in the content list.
         boolean isFirst = true;
        // In the first pass, each type 3 entry starts a Picasso load into the same view. A newer
        // load replaces an older one, so the last image entry in the list becomes the thumbnail
        // for now.
        for (int j = 0; j < contentList.size(); j++) {
            int field = contentList.get(j).isType;
            Log.d("mytag","getView: field::"+field);
            String content = contentList.get(j).content;

            // The marker is only ever made visible here. A fresh row starts from the layout's own
            // visibility, so articles without a matching type 33 entry keep that default.
            if (field == 33 && content.equals("1")) {
                if (CoreConstant.showPremiumArticleTextLabel) {
                    holder.tv_article_detail_premium.setVisibility(View.VISIBLE);
                    holder.imagePremium.setVisibility(View.GONE);
                } else {
                    holder.tv_article_detail_premium.setVisibility(View.GONE);
                    holder.imagePremium.setVisibility(View.VISIBLE);
                }
            }
            Log.e("isFirst", "== " + isFirst);
            if (field == 8 && isFirst) {
                try {
                    // articleCategory is an instance field, reset for each row above, so a row with
                    // no type 8 entry binds null.
                    articleCategory = content;
                    Log.d("mytag","ArticlecontainerNewAdapter getView: field 8 content::"+content);
                    Log.d("mytag","ArticlecontainerNewAdapter getView: articleCategory::"+articleCategory);
                    // The heading is looked up again here because the field may have been found in
                    // either layout branch. Its font follows the same one-font or two-font rule as
                    // the headline.
                    holder.article_tv_title = rowView.findViewById(R.id.article_tv_title);

                    if(holder.article_tv_title!=null){
                        holder.article_tv_title.setText(content);
                    }else{
                        Log.d("mytag","ArticlecontainerNewAdapter getView:holder.article_tv_title : null");
                        holder.article_tv_title = rowView.findViewById(R.id.article_tv_title);
                        holder.article_tv_title.setText(content);
                    }

                    if (fontChangeCore) {
                        if (fontsListCore.length > 0) {
                            if (fontsListCore.length == 1) {
                                textRegular(holder.article_tv_title);
                            } else {
                                textBold(holder.article_tv_title);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("mytag","ArticlecontainerNewAdapter getView: isType 8 exc: "+e);
                }
                isFirst = false;

            }

            if(field==3) {
                // The thumbnail URL is the entry's content with "_thumb.jpg" appended. The URL is
                // also stored as the view's tag.
                String imgUrl = contentList.get(j).content + "_thumb.jpg";
                holder.imageArticle.setTag(imgUrl);
                Log.d("mytag","ArticlecontainerNewAdapter imgUrl: "+imgUrl);
                Log.d("mytag","ArticlecontainerNewAdapter getView: articleCategory::"+articleCategory);
                Picasso.with(mContext)
                        .load(imgUrl)
                        .noPlaceholder()
                        .into(holder.imageArticle);
            }
            // An empty type 58 value leaves the label as the layout defines it.
            if (field == 58) {
                if(!content.isEmpty()) {
                    holder.tv_article_extra_category_label.setVisibility(View.VISIBLE);
                    holder.tv_article_extra_category_label.setText(content);
                }
            }

        }


        // The second pass gives a pair of consecutive images priority. For types [3,3,5] with
        // images A and B, the first pass ends on B and this pass reloads A. For [3,5,3], no pair
        // exists and the last image stays.
        for (int j = 0; j < contentList.size(); j++) {
            int field = contentList.get(j).isType;
            Log.d("mytag","ArticlecontainerNewAdapter getView: field::"+field);
            String content = contentList.get(j).content;

            // an image directly followed by another image: use the first one as thumbnail
            if (field == 3 && j + 1 < contentList.size() && contentList.get(j+1).isType == 3) {
                String imgUrl = contentList.get(j).content+"_thumb.jpg";
                holder.imageArticle.setTag(imgUrl);
                Log.d("mytag","ArticlecontainerNewAdapter imgUrl: "+imgUrl);
                Log.d("mytag","ArticlecontainerNewAdapter getView: articleCategory::"+articleCategory);
                Picasso.with(mContext)
                        .load(imgUrl)
                        .noPlaceholder()
                        .into(holder.imageArticle);
            }

            // Repeats the premium check. A second match sets the same visibility again.
            if (field == 33 && content.equals("1")) {
                if (CoreConstant.showPremiumArticleTextLabel) {
                    holder.tv_article_detail_premium.setVisibility(View.VISIBLE);
                    holder.imagePremium.setVisibility(View.GONE);
                } else {
                    holder.tv_article_detail_premium.setVisibility(View.GONE);
                    holder.imagePremium.setVisibility(View.VISIBLE);
                }
            }
            Log.e("isFirst", "== " + isFirst);
            if (field == 8 && isFirst) {
                try {
                    articleCategory = content;

                    Log.d("mytag","ArticlecontainerNewAdapter getView: field 8 content::"+content);
                    Log.d("mytag","ArticlecontainerNewAdapter getView: articleCategory::"+articleCategory);
                    holder.article_tv_title = rowView.findViewById(R.id.article_tv_title);

                    if(holder.article_tv_title!=null){
                        holder.article_tv_title.setText(content);
                    }else{
                        Log.d("mytag","ArticlecontainerNewAdapter getView:holder.article_tv_title : null");
                        holder.article_tv_title = rowView.findViewById(R.id.article_tv_title);
                        holder.article_tv_title.setText(content);
                    }

                    if (fontChangeCore) {
                        if (fontsListCore.length > 0) {
                            if (fontsListCore.length == 1) {
                                textRegular(holder.article_tv_title);
                            } else {
                                textBold(holder.article_tv_title);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("mytag","getView: isType 8 exc: "+e);
                }
                isFirst = false;

            }

            // The date is formatted through DateCalculation. When several type 4 entries exist,
            // the last one wins.
            if (field == 4) {
                // date is an instance field, reset for each row above, so a row with no type 4
                // entry binds "".
                date = dateCalculator(content);
                Log.d("mytag", "ArticleContainerNewAdapter getView date:  " + date);
            }

        }

        Log.d("mytag","getView: articleCategory........::"+articleCategory);
        // Bound after both passes so the click carries the final date and category for this row.
        holder.bind(mArticleList.get(position), listener,date,articleCategory);
        return rowView;
    }

    /**
     * A new DateCalculation is built with the adapter's context on every call, and its result is
     * returned unchanged.
     */
    private String dateCalculator(String content) {
        Log.e("ANA dateCalculator", "inside" + content);
        return new DateCalculation(mContext).dateCalculator(content);
    }
}
