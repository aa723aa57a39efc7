/*
 * Shows a full-screen dialog, or a plain fragment in Kiwi mode, holding a grid of articles for one
 * category, bundle, search term or subcategory, with optional subcategory chips above it.
 * onCreateView resolves a title from contentTag, loads subcategories from the file cache or from a
 * Retrofit category request, then calls getArticleData. getArticleData either feeds a cached list
 * straight into onFeedApiLoaded or builds feed URLs in getArticleDataFromAPI and hands them to
 * DynamicPage.getfeedapidata with this fragment as listener. onFeedApiLoaded merges results into
 * currentArticles, and loadArticles caches them and rebuilds the grid. Paging state (startIndex,
 * isFirst, isLast) is shared by the scroll listener, swipe refresh and subcategory clicks, while
 * several one-shot flags decide which requests getArticleDataFromAPI sends.
 */
package com.ee.nowmedia.core.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ee.nowmedia.core.Core;
import com.ee.nowmedia.core.CoreSetup;
import com.ee.nowmedia.core.adapters.ArticleSubCategoriesAdapter;
import com.ee.nowmedia.core.adapters.ArticlecontainerNewAdapter;
import com.ee.nowmedia.core.constants.CoreApiConstants;
import com.ee.nowmedia.core.constants.CoreConstant;
import com.ee.nowmedia.core.dto.article.DynamicPage;
import com.ee.nowmedia.core.dto.article.DynamicPageDto;
import com.ee.nowmedia.core.utility.FileUtility;
import com.ee.nowmedia.core.utility.InternetUtility;
import com.ee.nowmedia.core.utility.SharedPreferenceManager;
import com.ee.nowmedia.core.views.CustomFontTextView;
import com.example.nmcore.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import nl.nowmedia.ReaderConstants;
import nl.nowmedia.activity.WebActivity;
import nl.nowmedia.dto.ArticleContentDTO;
import nl.nowmedia.dto.ArticleDTO;
import nl.nowmedia.dto.CategoryDataDtoWithSubcat;
import nl.nowmedia.dto.SubCategories;
import nl.nowmedia.network.APIClient;
import nl.nowmedia.service.APIService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * A class for showing Article Detail
 */
public class ArticleContainerDetailFragment extends DialogFragment implements View.OnClickListener, DynamicPage.OnFeedApiLoadListner, ArticleSubCategoriesAdapter.OnSubcategoryClicked {

    /**
     * Static handle to the instance whose view was created last; each onCreateView overwrites it,
     * and nothing here clears it.
     */
    static public ArticleContainerDetailFragment shared;
    private LayoutInflater layoutInflater;
    private Toolbar toolbar;
    private LinearLayout ll_back;
    private GridView article_gv;
    private ImageView imageView;
    private CustomFontTextView backText, article_main_name, noArticleFound;
    private String currentCategoryTitle;
    private SwipeRefreshLayout swipe_refreshlayout;
    private ArticlecontainerNewAdapter adapter;
    private CoreSetup setup;
    /**
     * Copied from CoreConstant when the instance is built; when true, initView applies the regular
     * font from fontsListCore to the toolbar texts.
     */
    private boolean fontChangeCore = CoreConstant.FontChangeCore;
    /**
     * Asset paths of fonts: index 0 is used as the regular face and index 1 as the bold one.
     */
    private String[] fontsListCore = CoreConstant.FontsListCore;

    /**
     * Offset of the next feed page. The scroll listener raises it by 40 for search and by 20
     * otherwise, matching the page sizes in getArticleDataFromAPI, and a refresh or subcategory
     * click sets it back to 0. getArticleDataFromAPI reads this field, not getArticleData's
     * parameter of the same name.
     */
    private int startIndex = 0;
    /**
     * Articles gathered across pages for the current category or subcategory. A first page or a
     * refresh replaces its content, a later page appends to it, and loadArticles writes it to the
     * cache.
     */
    private List<ArticleDTO> currentArticles = new ArrayList<>();
    private ProgressBar progressBar;

    /**
     * Stays true until the scroll listener asks for a second page; while it is true, an empty feed
     * result shows the no-article text.
     */
    private boolean isFirst = true;
    /**
     * Set once a feed result comes back empty, which stops the scroll listener from asking for
     * more pages until a refresh or subcategory click clears it.
     */
    private boolean isLast = false;
    /**
     * Compared with the string "true": when it matches, contentTag is used as the category title
     * as it is, instead of as an index into CoreConstant.categories.
     */
    private String newMenu = "false";
    /**
     * Container view id into which Kiwi-mode article taps add ArticleFeedDetailFragment; it is
     * also passed on to that fragment.
     */
    private int fragment_layout_id;
    /**
     * True when the list being shown came from the file cache, so loadArticles does not write it
     * back.
     */
    boolean isFromLocal = false;
    /**
     * Either a title or search term, or a decimal index into CoreConstant.categories or
     * CoreConstant.bundles, depending on the flags set by the constructor used.
     */
    private String contentTag;
    private RecyclerView recycler_view_subcategories;
    /**
     * Feed type passed to the URL builders. It is read from the "FeedType" argument when arguments
     * exist, otherwise from CoreConstant.UseArticleType.
     */
    private int FeedType;
    /**
     * In Kiwi mode, back removes the fragment from the activity's fragment manager instead of
     * dismissing a dialog, and article taps open detail views inside fragment_layout_id.
     */
    public boolean isKiwi = false;
    private boolean isFromSearch = false, isTitle = false, isBundle = false;
    boolean isFromTabs = false, isFromMore = false;
    private ArticleSubCategoriesAdapter subCategoriesAdapter;


    LinearLayout rl_grid_layout, ads_container;
    /**
     * Loading dialog, built once by getArticleDataFromAPI and dismissed by onFeedApiLoaded.
     */
    Dialog myLoader;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String searchParam;
    private int categoryId;
    /**
     * Raised by onClickSubCategory and lowered by the subcategory branch of getArticleDataFromAPI.
     */
    public boolean isSubCategoryClicked;
    public boolean isSubcategoriesLoaded;
    /**
     * Name of the selected subcategory. It keys the subcategory article cache and is compared with
     * the type 8 content of the first cached article.
     */
    public String currentSubCategoryTitle;
    private List<String> stringList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Full category list from the last category response that carried subcategories.
     */
    private List<CategoryDataDtoWithSubcat> categoryDataDtoWithSubcats = null;
    private List<SubCategories> subCategoriesList = null;
    /**
     * Subcategories read from the file cache under currentCategoryTitle; when this list is
     * non-empty, the network category request is skipped.
     */
    private List<SubCategories> subCategoriesListLocal = null;
    List<String> subCategoryListName = new ArrayList<>();
    /**
     * One-shot flag. It is set when the category response has no subcategories, and it makes the
     * next getArticleDataFromAPI call send a category request, then clears.
     */
    private boolean subCategoryIsNull = false;
    /**
     * Chooses between the subcategory and category variants: the cache key
     * (currentSubCategoryTitle or currentCategoryTitle) and the feed query (URL-encoded
     * searchParam or the category title). It is set to true once subcategories are known, and
     * nothing here sets it back.
     */
    private boolean hasSubCategories = false;

    /**
     * Leaves contentTag null and every flag at its default.
     */
    public ArticleContainerDetailFragment() {}

    /**
     * contentTag is treated as an index into CoreConstant.categories; when it does not parse, the
     * tag itself serves as the title.
     */
    public ArticleContainerDetailFragment(String contentTag) {
        this.contentTag = contentTag;
    }

    /**
     * Passing "true" as newMenu makes contentTag the title directly.
     */
    public ArticleContainerDetailFragment(String contentTag, String newMenu) {
        this.contentTag = contentTag;
        this.newMenu = newMenu;
    }
    /**
     * Adds the container id used when article taps add a detail fragment.
     */
    public ArticleContainerDetailFragment(String contentTag, String newMenu, int fragment_layout_id) {
        this.contentTag = contentTag;
        this.newMenu = newMenu;
        this.fragment_layout_id = fragment_layout_id;
    }

    /**
     * isFromTabs hides the toolbar in initView.
     */
    public ArticleContainerDetailFragment(String contentTag, String newMenu, boolean isFromTabs) {
        this.contentTag = contentTag;
        this.newMenu = newMenu;
        this.isFromTabs = isFromTabs;
    }

    /**
     * isFromSearch makes contentTag a search term: the title reads as the result text followed by
     * it, and feed URLs come from feedApiSearch with 40 items a page.
     */
    public ArticleContainerDetailFragment(String contentTag, boolean isFromSearch) {
        this.contentTag = contentTag;
        this.isFromSearch = isFromSearch;
    }

    /**
     * Kiwi-mode constructor that also takes the container used for detail fragments.
     */
    public ArticleContainerDetailFragment(String contentTag, boolean isKiwi, int fragment_layout_id, boolean isFromMore) {
        this.contentTag = contentTag;
        this.isKiwi = isKiwi;
        this.fragment_layout_id = fragment_layout_id;
        this.isFromMore = isFromMore;
    }

    /**
     * The String argument is not read; it only gives this overload a signature distinct from the
     * (String, boolean, boolean) one. With isBundle set, contentTag indexes CoreConstant.bundles.
     */
    public ArticleContainerDetailFragment(String contentTag, boolean isBundle, String keepThisEmpty) {
        this.contentTag = contentTag;
        this.isBundle = isBundle;
    }

    /**
     * Search constructor that can also turn on Kiwi mode.
     */
    public ArticleContainerDetailFragment(String contentTag, boolean isKiwi, boolean isFromSearch) {
        this.contentTag = contentTag;
        this.isFromSearch = isFromSearch;
        this.isKiwi = isKiwi;
    }

    /**
     * Parameter order is reversed from the (String, boolean) search constructor; here the boolean
     * marks contentTag as a ready title.
     */
    public ArticleContainerDetailFragment(boolean isTitle, String contentTag) {
        this.contentTag = contentTag;
        this.isTitle = isTitle;
    }

    /**
     * setStyle must run before the dialog is created, which is why it sits here, so the
     * full-screen style takes effect. The CoreSetup built here backs the storyboard-type log in
     * onCreateView, while getArticleDataFromAPI uses Core's own setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup = new CoreSetup();
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.FullScreenDialogStyle);

    }

    /**
     * Order matters. initView binds the views before the title is set, the title is resolved
     * before it keys the subcategory cache, and subcategory state is settled as far as the cache
     * allows before the first getArticleData call.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_article_container_new, container, false);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Publishes this instance through the static field each time the view is built.
        shared = this;

        recycler_view_subcategories = view.findViewById(R.id.recycler_view_subcategories);

        if (getArguments() != null) {
            FeedType = getArguments().getInt("FeedType");
        } else {
            FeedType = CoreConstant.UseArticleType.getValue();
        }

        // Provisional title, replaced right after initView by a name from CoreConstant where
        // contentTag is an index. The resolved title keys the subcategory cache and requests.
        currentCategoryTitle = contentTag;

        initView(view);
        if (isFromSearch) {
            currentCategoryTitle = contentTag;
            article_main_name.setText(getResources().getString(R.string.result).concat(contentTag));
        } else if (isTitle) {
            currentCategoryTitle = contentTag;
            article_main_name.setText(currentCategoryTitle);
        } else {
            // A contentTag that is not a number, or is out of range, throws into the catch, and
            // the provisional title stays. For example, with newMenu "false", tag "3" gives
            // CoreConstant.categories[3], while tag "Sport" stays "Sport".
            try {
                if (isBundle){
                    currentCategoryTitle = CoreConstant.bundles[Integer.parseInt(contentTag)];
                }else {
                    if (newMenu.equals("true")){
                        currentCategoryTitle = contentTag;
                        Log.d("mytag", "ArticleContainerDetailFragment: currentCategoryTitle"+currentCategoryTitle);
                    }else {
                        currentCategoryTitle = CoreConstant.categories[Integer.parseInt(contentTag)];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("mytag", "onCreateView: EXC:"+e);
            }
            article_main_name.setText(currentCategoryTitle);
        }

        // Use the cached subcategories if there are any, otherwise fetch them
        try {
            // A non-empty cached list sets hasSubCategories and searchParam synchronously, so the
            // getArticleData call below already uses the subcategory key and query. Otherwise the
            // category request answers later and runs getArticleData again itself.
            subCategoriesListLocal = FileUtility.getSubCategoriesList(getActivity(), currentCategoryTitle);
            if (subCategoriesListLocal != null){
                if (subCategoriesListLocal.size() > 0){
                    Log.d("mytag", "onCreateView: subCategoriesListLocal::: "+subCategoriesListLocal.size());
                    hasSubCategories = true;
                    callSubcategoryAdapter(subCategoriesListLocal);
                    setFirstSubCategoryData(subCategoriesListLocal);
                }else {
                    getMenuSubcategories(currentCategoryTitle);
                }
            }else {
                getMenuSubcategories(currentCategoryTitle);
            }
        } catch (Exception e) {
            Log.d("mytag", "onCreateView: getMenuSubcategories Local EXC::"+e);
        }

        // First load. While subcategories are still being fetched, this runs with hasSubCategories
        // false and so uses the category cache key and query.
        getArticleData(0, false);
        Log.e("ArticleContainerFrag", "inside ACF:====> "+contentTag);
        Log.e("story board type", "== "+setup.getStotryboardType());

        // Resets paging so the request replaces the list; the true argument skips the cache.
        swipe_refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFirst = true;
                isLast = false;
                startIndex = 0;
                getArticleData(0,true);

            }
        });

        ll_back.setOnClickListener(this);
        // Unless the default toolbar look is configured, the toolbar turns white with a black back
        // control and a coloured title.
        if (!CoreConstant.setArticleContainerToolBarToDefault) {
            toolbar.setBackgroundColor(Color.WHITE);
            article_main_name.setTextColor(getResources().getColor(R.color.bluee));
            imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
            backText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        return view;
    }

    /**
     * Fetches the category tree and picks the category whose name equals mainMenuName, ignoring
     * case. It then caches and shows that category's subcategories, selects the first one and
     * reloads articles. Without internet nothing is requested, and only the earlier article load
     * applies; a network failure is logged and nothing reloads.
     */
    private void getMenuSubcategories(final String mainMenuName) {
        try {

            String storeId = Core.getInstance().getCoreSetup().getVariableStoreMainKey();
            Log.d("mytag", "`getMenuSubcategories`: storeKey " + storeId);

            if (InternetUtility.isInternetAvailable(getContext())){
                APIService api = APIClient.getRetrofit().create(APIService.class);
                Call<List<CategoryDataDtoWithSubcat>> call = api.getCategories(storeId, "2");
                call.enqueue(new Callback<List<CategoryDataDtoWithSubcat>>() {
                    @Override
                    public void onResponse(Call<List<CategoryDataDtoWithSubcat>> call, Response<List<CategoryDataDtoWithSubcat>> response) {
                       // This branch is chosen by the first returned category's subcategory count,
                       // not by the category that matches mainMenuName. An error status (no body)
                       // or an empty list takes the branch without subcategories.
                       if (response.body() != null && response.body().size() > 0 && response.body().get(0).SubCategories.size() != 0){
                            // A response that has a body but an error status is ignored here.
                            if (response.isSuccessful()) {
                                Log.d("mytag", "getMenuSubcategories :" + gson.toJson(response.body()));
                                Log.d("mytag", "getMenuSubcategories :" + call.request().url());
                                try {
                                    categoryDataDtoWithSubcats = response.body();

                                    Log.d("mytag", "getMenuSubcategories : categoryDataDtoWithSubcats:" + gson.toJson(categoryDataDtoWithSubcats));

                                    if (categoryDataDtoWithSubcats != null) {

                                        Log.d("mytag", "getMenuSubcategories :mainMenuName: " + mainMenuName);

                                        // All categories are scanned; if several names match, the
                                        // last one's subcategories win.
                                        for (int top = 0; top < categoryDataDtoWithSubcats.size(); top++) {
                                            Log.d("mytag", "getMenuSubcategories :categoryDataDtoWithSubcatsName: " + categoryDataDtoWithSubcats.get(top).Name);
                                            if (categoryDataDtoWithSubcats.get(top).Name.equalsIgnoreCase(mainMenuName)) {
                                                 subCategoriesList = categoryDataDtoWithSubcats.get(top).getSubCategories();

                                                Log.d("mytag", "getMenuSubcategories :subCategoriesList: " + gson.toJson(subCategoriesList));

                                                // An empty match leaves hasSubCategories unchanged and
                                                // skips caching and the adapter.
                                                if (subCategoriesList.size() >0 ){
                                                    hasSubCategories = true;
                                                    // Cached under currentCategoryTitle, which
                                                    // onCreateView also passes as mainMenuName, so the
                                                    // next visit reads it back through
                                                    // FileUtility.getSubCategoriesList.
                                                    FileUtility.writeSubCategoriesList(getActivity(), subCategoriesList, currentCategoryTitle);
                                                    for (int i=0; i<subCategoriesList.size(); i++){
                                                        subCategoryListName.add(i, subCategoriesList.get(i).getName());
                                                        Log.d("mytag", "getMenuSubcategories :subCategoryListName: " + subCategoryListName);
                                                    }
                                                    // The chip strip is built only for a non-empty
                                                    // match.
                                                    callSubcategoryAdapter(subCategoriesList);
                                                }

                                            }
                                        }

                                        // Needs a matched, non-empty list. With no match,
                                        // subCategoriesList is still null; with an empty match,
                                        // get(0) fails. Either way the catch below logs it, and
                                        // getArticleData is not called again.
                                        setFirstSubCategoryData(subCategoriesList);
                                        Log.d("mytag", "SubcategoriesFirstItem :"+subCategoriesList.get(0).getSearchParams());


                                        // Second load, now with hasSubCategories and
                                        // isSubcategoriesLoaded raised: a matching subcategory
                                        // cache is shown, otherwise the feed is queried with
                                        // searchParam.
                                        getArticleData(0,false);

                                    }
                                } catch (Exception e) {
                                    Log.d("mytag", "getMenuSubcategoriestrycatchblock :" + e.getMessage());
                                }
                            }

                       } else {
                           Log.d("mytag", "getMenuSubcategories : null");
                           // Without subcategories, the article list is emptied and reloaded. If
                           // the category cache misses, getArticleDataFromAPI sees this flag and
                           // sends the category request.
                           subCategoryIsNull = true;
                           if (currentArticles != null) {
                               currentArticles.clear();
                           }
                           getArticleData(0, false);
                       }
                    }

                    @Override
                    public void onFailure(Call<List<CategoryDataDtoWithSubcat>> call, Throwable t) {
                        Log.e("mytag", "getMenuSubcategoriesonFailure :" + call.request().url());
                        Log.e("mytag", "getMenuSubcategoriesonFailure :" + t.getLocalizedMessage());
                    }
                });
            }
        } catch (Exception e) {
            Log.d("mytag", "getMenuSubcategorieson: EXC1: "+e);
        }
    }

    /**
     * Selects entry 0. Its Name becomes the cache key, and its search params become the feed
     * query, falling back to its name when the params are null or empty. Requires a non-empty
     * list. Raises isSubcategoriesLoaded, which getArticleDataFromAPI consumes once, only after
     * entry 0 was read, so an empty or missing list leaves it down.
     */
    private void setFirstSubCategoryData(List<SubCategories> subCategoriesList) {
        currentSubCategoryTitle = subCategoriesList.get(0).Name;
        if (subCategoriesList.get(0).getSearchParams() != null) {
            if (!subCategoriesList.get(0).getSearchParams().isEmpty()){
                searchParam = subCategoriesList.get(0).getSearchParams();
            } else {
                searchParam = subCategoriesList.get(0).getName();
            }
        } else {
            searchParam = subCategoriesList.get(0).getName();
        }
        isSubcategoriesLoaded = true;
    }

    /**
     * Shows the subcategories as a horizontal strip whose clicks come back to onClickSubCategory
     * through this fragment.
     */
    private void callSubcategoryAdapter(List<SubCategories> subCategoriesList) {


        Log.d("mytag", "callSubcategoryAdapter: currentCategoryTitle::"+currentCategoryTitle);

        // selectedPosition is static and shared by every adapter instance; resetting it to 0
        // highlights the entry that setFirstSubCategoryData selects.
        ArticleSubCategoriesAdapter.selectedPosition = 0;

        subCategoriesAdapter = new ArticleSubCategoriesAdapter(getActivity(), getChildFragmentManager(), subCategoriesList,  ArticleContainerDetailFragment.this, null, 0);
        recycler_view_subcategories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_subcategories.setAdapter(subCategoriesAdapter);

    }

    /**
     * Loads the face at fontsListCore[1] from assets on each call, so the array needs at least two
     * entries.
     */
    private void textBold(TextView txt) {
        txt.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsListCore[1]));
    }

    /**
     * Loads fontsListCore[0] from assets; initView calls it only when the array is non-empty.
     */
    private void textRegular(TextView txt) {
        txt.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontsListCore[0]));
    }

    /**
     * Binds the toolbar views and the grid. Every later method relies on these fields, so this
     * must run first in onCreateView.
     */
    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);

        ll_back = toolbar.findViewById(R.id.ll_back);
        imageView = toolbar.findViewById(R.id.tint_back);
        backText = toolbar.findViewById(R.id.backtext);
        article_main_name = toolbar.findViewById(R.id.article_main_name);
        if (fontChangeCore) {
            if (fontsListCore.length > 0) {
                textRegular(article_main_name);
                textRegular(backText);
            }
        }
        article_gv = view.findViewById(R.id.article_gv);
        swipe_refreshlayout = view.findViewById(R.id.swipe_refreshlayout);
        progressBar = view.findViewById(R.id.progressBar);
        noArticleFound = view.findViewById(R.id.no_article_content_tv);

        ads_container = view.findViewById(R.id.ads_container);

        // Hidden when the fragment was built with isFromTabs, visible otherwise.
        if (isFromTabs) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Online, this serves the file cache for the current category or subcategory when it is
     * present and matching, and otherwise requests the feed. A swipe refresh always requests.
     * Offline, it shows whatever is cached. A later page (startIndex above 0) is always requested,
     * since the cache holds one list; the request offset comes from the startIndex field.
     */
    private void getArticleData(int startIndex, boolean isFromSwipeRefresh) {
        // Connectivity decides, on every call, between the cache-or-request path and the
        // cache-only path.
        if (InternetUtility.isInternetAvailable(getActivity())) {

            Log.d("mytag", "getArticleData: Inside::"+startIndex);
            Log.d("mytag", "getArticleData: hasSubCategories::"+hasSubCategories);

            // loadArticles makes the grid visible again once articles arrive. A later page keeps
            // it shown, since an empty last page would leave it hidden.
            if (startIndex == 0) {
                article_gv.setVisibility(View.GONE);
            }

            try {
                List<ArticleDTO> localArticleList;
                // Uses the same key choice as loadArticles does when writing, so a list is read
                // back from where it was saved.
                if (hasSubCategories){
                    Log.d("mytag", "getArticleData: currentSubCategoryTitle::"+currentSubCategoryTitle);
                    localArticleList = FileUtility.getArticleBySubCategoryResponse(Core.getInstance().getCoreSetup().getAppContext(),currentSubCategoryTitle);
                }else {
                    localArticleList = FileUtility.getArticleByCategoryResponse(Core.getInstance().getCoreSetup().getAppContext(),currentCategoryTitle);
                }

                // Refresh and later pages bypass the cache.
                if (isFromSwipeRefresh || startIndex > 0){
                    getArticleDataFromAPI();
                }else {
                    if (localArticleList != null){
                        if (localArticleList.size() > 0){
                            Log.d("mytag", ": getArticleData localArticleList......................"+ localArticleList.size());
                            if (hasSubCategories){
                                try {
                                    String subCatName = "";
                                    // The subcategory is checked against the first cached article,
                                    // whose first content item of type 8 holds a name. With no
                                    // such item, subCatName stays empty, so unless the title is
                                    // empty too, a request follows.
                                    List<ArticleContentDTO> articleContent = localArticleList.get(0).contentList;
                                    for (int i = 0; i < articleContent.size(); i++){
                                        if (articleContent.get(i).isType == 8){
                                            subCatName = articleContent.get(i).content;
                                            break;

                                        }
                                    }

                                    Log.d("mytag", "getArticleData: currentSubCategoryTitle:::"+currentSubCategoryTitle);
                                    Log.d("mytag", "getArticleData: subCatName from Local list:::"+subCatName);

                                    // Case is ignored: title "Local" and saved name "LOCAL" match,
                                    // and the cache is shown.
                                    if (currentSubCategoryTitle.equalsIgnoreCase(subCatName)){
                                        Log.d("mytag", "getArticleData: Loading Correct subCategory from Local.......... ");
                                        // The empty categoryTag sends this through
                                        // onFeedApiLoaded's cache branch, which replaces the list
                                        // and does not write it back.
                                        onFeedApiLoaded(localArticleList,null,"",2,false, 0,1);
                                    }else {
                                        Log.d("mytag", "getArticleData: Loading Correct subCategory from API................. "+subCatName);
                                        getArticleDataFromAPI();
                                    }

                                }catch (Exception e){
                                    Log.d("mytag", "getArticleData: CheckSubCategory EXC:::: ");
                                }
                            }else {
                                onFeedApiLoaded(localArticleList,null,"",2,false, 0,1);
                            }

                        }else {
                            getArticleDataFromAPI();
                        }
                    }else {
                        getArticleDataFromAPI();
                    }
                }

            }catch (Exception e){
                Log.d("mytag", "onCreateView: localArticleList EXC:: "+e);
            }

        } else {
            try {
                // Offline, a pending refresh indicator is stopped here, because no request is made
                // to end it.
                if (swipe_refreshlayout.isRefreshing()){
                    swipe_refreshlayout.setRefreshing(false);
                }
                List<ArticleDTO> localArticleList;
                if (hasSubCategories){
                    localArticleList = FileUtility.getArticleBySubCategoryResponse(Core.getInstance().getCoreSetup().getAppContext(),currentSubCategoryTitle);
                }else {
                    localArticleList = FileUtility.getArticleByCategoryResponse(Core.getInstance().getCoreSetup().getAppContext(),currentCategoryTitle);
                }
                // The cached list is appended to currentArticles without clearing it first. A null
                // list makes addAll throw, and the catch leaves the screen as it is.
                currentArticles.addAll(localArticleList);
                if (localArticleList != null) {
                    isFromLocal = true;
                    // Shows only the cached list, not the accumulated one, and isFromLocal keeps
                    // it from being rewritten.
                    loadArticles(localArticleList, true);
                }

            } catch (Exception e) {
                Log.d("mytag", "getArticleData:else::Exception " + e.getMessage());
            }
        }
    }

    /**
     * Shows the loader, builds a feed URL and sends one or more DynamicPage.getfeedapidata
     * requests, each answered through onFeedApiLoaded. Several branches can fire in one call: each
     * true one-shot flag (feedmore preference, subCategoryIsNull, isSubcategoriesLoaded,
     * navigation click, category click) sends its own request and clears itself. The final request
     * goes out whenever no subcategories are known. The offset comes from the startIndex field.
     */
    private void getArticleDataFromAPI() {
        try{
            // One loader per screen: a second request while one runs shows the same loader, which
            // the next result dismisses.
            if (myLoader == null) {
                myLoader = ReaderConstants.showDialog(getActivity());
            }
            myLoader.show();
            // Taps outside the loader dismiss it.
            myLoader.setCanceledOnTouchOutside(true);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("mytag", "getArticleData: progress EXC::"+e);
        }

        try {


        // Marks the coming result as fresh, so loadArticles writes it to the cache.
        isFromLocal = false;
        String feedApiCall = "";
        String categoryName = currentCategoryTitle;
        // Search only builds the URL here; it is sent by the no-subcategory request at the end.
        if (isFromSearch) {
            CoreSetup setup = Core.getInstance().getCoreSetup();

            feedApiCall = CoreApiConstants.feedApiSearch(setup.getVariableStoreMainKey(), 40,startIndex,FeedType,categoryName,getActivity());

            if (isBundle){
                feedApiCall = CoreApiConstants.feedApiSearch(setup.getVariableStoreMainKey(), 40,startIndex,FeedType,categoryName,getActivity());
            }

        } else {

            // Used only for the bundle URL below, in place of FeedType.
            int refId = CoreConstant.UseArticleType.getValue();

            CoreSetup setup = Core.getInstance().getCoreSetup();
            feedApiCall = CoreApiConstants.feedApiCall(setup.getVariableStoreMainKey(), 20,startIndex,FeedType,categoryName,getActivity());

            // One-shot preference: when it is set, a category request goes out and the flag is
            // cleared, so later calls skip it.
            if (SharedPreferenceManager.getfeedmore(getContext()) == true) {
                DynamicPage.getfeedapidata(feedApiCall, currentCategoryTitle, 0, startIndex > 0,0 ,this);
                SharedPreferenceManager.setFeedmore(getContext(), false);
                Log.d("mytag", "getArticleData: getfeedmore: url::"+feedApiCall);
            }
            // Consumes the flag raised by getMenuSubcategories when no subcategories came back.
            if (subCategoryIsNull){
                feedApiCall = CoreApiConstants.feedApiCall(setup.getVariableStoreMainKey(), 20, startIndex, FeedType, categoryName, getActivity());
                Log.d("mytag", "getArticleData: ArticleContainerDetailsubCategoryIsNull url::"+feedApiCall);
                DynamicPage.getfeedapidata(feedApiCall, currentCategoryTitle, 0, startIndex > 0, 0, this);
                subCategoryIsNull = false;
            }

            // Bundles use the search URL builder even outside search, with 20 items a page; the
            // final no-subcategory branch sends the request.
            if (isBundle){
                feedApiCall = CoreApiConstants.feedApiSearch(setup.getVariableStoreMainKey(), 20,startIndex,refId,categoryName,getActivity());
            }

            if (hasSubCategories) {
                // The one-argument URLEncoder.encode uses the platform default charset and turns
                // spaces into '+', so "Local News" becomes "Local+News".
                String encodedSearchParams = URLEncoder.encode(searchParam);
                feedApiCall = CoreApiConstants.feedApiCall(setup.getVariableStoreMainKey(), 20, startIndex, FeedType, encodedSearchParams, getActivity());
                Log.d("mytag", "getArticleData: ArticleContainerDetailSubcatdata url:: isSubCategoryClicked "+feedApiCall);
                Log.d("mytag", "getArticleData: ArticleContainerDetailSubcatsearchParam:: isSubCategoryClicked" +searchParam);
                Log.d("mytag", "getArticleData: ArticleContainerDetailSubcatsearchParam:: encodedSearchParams" +encodedSearchParams);

                // Tagged with the category title, so onFeedApiLoaded takes its fresh branch and
                // loadArticles caches under currentSubCategoryTitle.
                DynamicPage.getfeedapidata(feedApiCall, currentCategoryTitle, 0, startIndex > 0, 0, this);

                isSubCategoryClicked = false;

                }

            // Raised by setFirstSubCategoryData. When hasSubCategories is also true, as after the
            // subcategory fetch, this request goes out alongside the one above with the same URL,
            // tagged with searchParam instead.
            if (isSubcategoriesLoaded){

                String encodedSearchParams = URLEncoder.encode(searchParam);
                feedApiCall = CoreApiConstants.feedApiCall(setup.getVariableStoreMainKey(), 20, startIndex, FeedType, encodedSearchParams, getActivity());
                Log.d("mytag", "getArticleData: ArticleContainerDetailSubcatdata url::isSubcategoriesLoaded "+feedApiCall);
                Log.d("mytag", "getArticleData: ArticleContainerDetailSubcatsearchParam:: encodedSearchParams" +encodedSearchParams);
                Log.d("mytag", "getArticleData: ArticleContainerDetailSubcatsearchParam:: " +searchParam);

                DynamicPage.getfeedapidata(feedApiCall, searchParam, 0, startIndex > 0, 0, this);

                isSubcategoriesLoaded = false;

            }

            // One-shot preference flags; each sends a request with the URL built so far and clears
            // itself.
            if (SharedPreferenceManager.getNavClicked(getContext()) == true) {
                DynamicPage.getfeedapidata(feedApiCall, currentCategoryTitle, 0, startIndex > 0,0,this);
                SharedPreferenceManager.setNavClicked(getContext(), false);
            }

            if (SharedPreferenceManager.getArticleFeedDetailCategoryClick(getContext()) == true) {
                DynamicPage.getfeedapidata(feedApiCall, currentCategoryTitle, 0, startIndex > 0,0 , this);
                SharedPreferenceManager.setArticleFeedDetailCategoryClick(getContext(), false);
                Log.d("mytag", "getArticleData: ArticleFeedDetailCategoryClick: url::"+feedApiCall);
            }

        }
        // Sends the category, search or bundle URL whenever no subcategories are known, in
        // addition to any request a flag sent above.
        if (!hasSubCategories){
            Log.d("mytag", "getArticleData: ArticleContainerDetail url:: "+feedApiCall);
            Log.d("mytag", "getArticleData: ArticleContainerDetail currentCategoryTitle:: "+currentCategoryTitle);
            DynamicPage.getfeedapidata(feedApiCall, currentCategoryTitle, 0, startIndex > 0,0 , this);
        }
        }catch (Exception e){
            Log.d("mytag", "getArticleData:Exception "+e.getMessage());
        }
    }

    /**
     * Only the back control is handled. In Kiwi mode the fragment sits in the activity's fragment
     * manager rather than in a dialog, so it is removed there.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            if (isKiwi) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } else {
                getDialog().dismiss();
            }
        }
    }

    /**
     * Same back behaviour as the toolbar control, for callers outside this view; outside Kiwi mode
     * the fragment shows as a dialog, which is dismissed.
     */
    public void backClick() {
        if (isKiwi) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else {
            getDialog().dismiss();
        }
    }

    /**
     * Caches a fresh list under the subcategory or category key, then rebuilds the grid adapter.
     * The parameter shadows the field: the file and the adapter get the list passed in, which for
     * a feed result is the field's accumulated articles, so a later page adds to the earlier ones.
     */
    private void loadArticles(final List<ArticleDTO> currentArticles, boolean local) {

        // write currentArticles to file

        Log.d("mytag", "loadArticles: local::: "+local);
        if (hasSubCategories){
            Log.d("mytag", "loadArticles: writeArticleBySubCategoryResponse currentSubCategoryTitle::"+currentSubCategoryTitle);
            Log.d("mytag", "loadArticles: writeArticleBySubCategoryResponse currentSubCategoryTitle::"+currentArticles.size());
                Log.d("mytag", "loadArticles: writeArticleBySubCategoryResponse currentSubCategoryTitle::"+this.currentArticles.size());
        }

        // Writes only fresh, non-empty lists; cached lists and empty results leave the file
        // untouched.
        if (!isFromLocal) {
            if (currentArticles.size() >0){
                if (hasSubCategories){
                    Log.d("mytag", "loadArticles: writeArticleBySubCategoryResponse currentSubCategoryTitle::"+currentSubCategoryTitle);
                    Log.d("mytag", "loadArticles: writeArticleBySubCategoryResponse currentSubCategoryTitle::"+currentArticles.size());
                    Log.d("mytag", "loadArticles: writeArticleBySubCategoryResponse currentSubCategoryTitle::"+this.currentArticles.size());
                    FileUtility.writeArticleBySubCategoryResponse(Core.getInstance().getCoreSetup().getAppContext(),currentSubCategoryTitle,currentArticles);
                }else {
                    FileUtility.writeArticleByCategoryResponse(Core.getInstance().getCoreSetup().getAppContext(),currentCategoryTitle,currentArticles);
                }
            }
        }

        Log.d("mytag", "loadArticles:currentArticles: " + currentArticles.size());
        Log.d("mytag", "loadArticles:currentArticles: " + gson.toJson(currentArticles));

        if (currentArticles.size() > 0) {

            // The grid gets a new adapter on every load, holding the whole list passed in.
            article_gv.setAdapter(null);
            adapter = new ArticlecontainerNewAdapter(getActivity(), currentArticles, currentCategoryTitle, new ArticlecontainerNewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ArticleDTO item, String filterDate, String categoryTitle) {
                    Log.e("item", "click");

                    // Kiwi mode scans the tapped article's content items. The first item of type
                    // 29 gives a link, trimmed, and the first of type 31 equal to "1" sets
                    // video_ondeck.
                    if (isKiwi) {
                        String str = "";
                        boolean video_ondeck = false;
                        for (int i = 0; i < item.contentList.size(); i++) {
                            if (item.contentList.get(i).isType == 29) {
                                str = item.contentList.get(i).content.trim();
                                break;
                            }

                        }

                        for (int i = 0; i < item.contentList.size(); i++) {
                            // A content item without a value throws here; the catch skips it and
                            // the scan goes on.
                            try {
                                if (item.contentList.get(i).isType == 31) {
                                    video_ondeck = item.contentList.get(i).content.trim().equals("1");
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("item", "str.trim() : " + str.trim());
                        Log.e("item", "str.trim() : " + video_ondeck);


                        // A link containing "youtube", or a set video_ondeck, opens WebActivity
                        // with the link under the "loadWebUrl" extra. Anything else adds
                        // ArticleFeedDetailFragment into fragment_layout_id on the back stack.
                        if (str.trim().contains("youtube") || video_ondeck) {

                            Intent webIntent = new Intent(getContext(), WebActivity.class);
                            webIntent.putExtra("loadWebUrl", str.trim());
                            startActivity(webIntent);
                        } else {
                            try {
                                Log.d("mytag", "onItemClick: ArticleFeedDetailFragment11");
                                ArticleFeedDetailFragment articleDetailFragment = new ArticleFeedDetailFragment(item, true, filterDate, ArticleContainerDetailFragment.this.contentTag, fragment_layout_id, true);
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.add(fragment_layout_id, articleDetailFragment, "article_feed_detail");
                                ft.addToBackStack("article_feed_detail");
                                ft.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Outside Kiwi mode, the detail opens as a dialog. For search results, pos
                        // becomes the index of categoryTitle in CoreConstant.bundles or
                        // categories, with category false. Otherwise, or when nothing matches, pos
                        // is contentTag and category is true. For example, a result whose
                        // categoryTitle equals categories[2] gives pos "2".
                        String pos = contentTag;
                        boolean category = true;
                        if (isFromSearch) {
                            if (isBundle) {
                                for (int i = 0; i < CoreConstant.bundles.length; i++)
                                    if (CoreConstant.bundles[i].equals(categoryTitle)) {
                                        pos = String.valueOf(i);
                                        category = false;
                                        Log.e("pos", "pos" + pos);
                                        break;
                                    }
                            } else {
                                for (int i = 0; i < CoreConstant.categories.length; i++)
                                    if (CoreConstant.categories[i].equals(categoryTitle)) {
                                        pos = String.valueOf(i);
                                        category = false;
                                        Log.e("pos", "pos" + pos);
                                        break;
                                    }
                            }


                        }
                        try {
                            Log.d("mytag", "onItemClick: ArticleFeedDetailFragment22");
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            ArticleFeedDetailFragment articleDetailDialog = new ArticleFeedDetailFragment(item, category, filterDate, pos, fragment_layout_id, true);

                            articleDetailDialog.show(fm.beginTransaction(), "article_feed_detail");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            // The grid's own item listener does nothing; taps are handled by the listener passed
            // to the adapter.
            article_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });

            article_gv.setAdapter(adapter);

            article_gv.setVisibility(View.VISIBLE);
            noArticleFound.setVisibility(View.GONE);



        // Paging is on only when CoreConstant.showLoadMoreProgessArticles is set; the scroll
        // listener is replaced on every load.
        if (CoreConstant.showLoadMoreProgessArticles){
            article_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Fires when the last visible row reaches the end: first visible 15 plus 5
                    // visible gives 20, which meets a total of 20. The visible progress bar blocks
                    // repeats until onFeedApiLoaded hides it, and isLast stops paging after an
                    // empty page. A list shorter than the screen meets the condition at once, so a
                    // second page is asked for straight away.
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    if ((lastInScreen >= totalItemCount) && (progressBar.isShown() == false) && (isLast == false) && InternetUtility.isInternetAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Once past the first page, an empty later result no longer shows the
                        // no-article text.
                        isFirst = false;

                        if (isFromSearch) {
                            startIndex = startIndex + 40;
                        }else {
                            startIndex = startIndex + 20;
                        }
                        // A startIndex above 0 bypasses the cache, so this always sends a request.
                        getArticleData(startIndex,false);
                    }
                    Log.d("mytag", "onScroll: "+startIndex);
                }
            });
        }
        } else {
            // An empty list hides the grid and shows the no-article text.
            article_gv.setVisibility(View.GONE);
            noArticleFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives both feed results and cached lists from getArticleData. It hides the paging bar and
     * dismisses the loader while attached to an activity. A non-empty result is merged into
     * currentArticles and passed to loadArticles, while an empty one marks the end of paging.
     * Example: a first page of 20 and then a second of 12 leave 32 articles, written to the cache
     * and shown together.
     */
    @Override
    public void onFeedApiLoaded(List<ArticleDTO> feedResult, DynamicPageDto pageData, String categoryTag, int feedType, boolean ispaginated, int loadPosition, int dataType) {
        Log.d("mytag", "onFeedApiLoaded: ");
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null){
            if (myLoader != null) {
                myLoader.dismiss();
                Log.d("mytag", "onFeedApiLoaded: Loader dismissed ");
            } else {
                Log.d("mytag", "onFeedApiLoaded: ArticleContainerDetail Loader NULL ");
            }
        }

        if (feedResult != null && feedResult.size() > 0) {

            Log.d("mytag", "ACD:onFeedApiLoaded: "+feedResult.size());
            Log.d("mytag", "ACD:onFeedApiLoaded: "+gson.toJson(feedResult));

            // A first page replaces the list, as a refresh does; a later page is added to it.
            if (swipe_refreshlayout.isRefreshing() || !ispaginated) {

                if (currentArticles != null){
                    currentArticles.clear();
                    currentArticles.addAll(feedResult);
                }

                swipe_refreshlayout.setRefreshing(false);
            } else {

                if (currentArticles != null) {
                    currentArticles.addAll(feedResult);
                }
            }

            // An empty tag marks a cached list from getArticleData: it replaces the list and is
            // not rewritten. Any other tag marks a feed result, which is cached and shown with the
            // accumulated list.
            if (categoryTag.isEmpty()){
                currentArticles.clear();
                currentArticles.addAll(feedResult);
                isFromLocal = true;
                loadArticles(feedResult, true);
            }else {
                isFromLocal = false;
                loadArticles(currentArticles,false);
            }
        } else {

            // Any empty result ends paging. The empty view appears only before the first scroll
            // page, so an empty later page leaves the shown grid in place.
            isLast = true;
            if (isFirst) {
                article_gv.setVisibility(View.GONE);
                noArticleFound.setVisibility(View.VISIBLE);
            }
            // Stops a pending refresh that returned nothing.
            if (swipe_refreshlayout.isRefreshing()) {
                swipe_refreshlayout.setRefreshing(false);
            }
        }
    }

    /**
     * Logs a screen view on every resume, including the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("mytag", "onResume: ArticleContainerDetail ");
        recordScreenView();
    }

    /**
     * Unless ReaderConstants.enableRecordScreens is false, sends a SCREEN_VIEW event named
     * "Article Detail Screen" with this class's simple name. mFirebaseAnalytics is set in
     * onCreateView, which runs before onResume.
     */
    private void recordScreenView () {
        if (ReaderConstants.enableRecordScreens != false) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Article Detail Screen");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            Log.d("mytag", "onResume: Screen Recorded ArticleContainerDetail ");
        }
    }

    /**
     * Called by the subcategory adapter with the tapped entry. It stores the entry's query and
     * name, resets paging, moves the static highlight and reloads. getArticleData then shows the
     * cache for that subcategory when its first article matches the name; otherwise it requests
     * the feed with the new searchParam.
     */
    @Override
    public void onClickSubCategory(int pos, int catId, String subCatSearchParam, List<SubCategories> subCategoriesList1, String currentSubCatName) {

        Log.d("mytag", "onClickSubCategory: "+gson.toJson(subCategoriesList1));
        Log.d("mytag", "onClickSubCategory: "+searchParam);
        Log.d("mytag", "onClickSubCategory: "+catId);
        Log.d("mytag", "onClickSubCategory: subCategoryName::"+currentSubCatName);

        isSubCategoryClicked = true;
        // A new subcategory pages from its start, as a refresh does.
        isFirst = true;
        isLast = false;
        startIndex = 0;
        searchParam = subCatSearchParam;
        categoryId = catId;
        currentSubCategoryTitle = currentSubCatName;


        Log.d("mytag", "onClickSubCategory: currentCategoryTitle::"+ currentCategoryTitle);
        Log.d("mytag", "onClickSubCategory: currentSubCategoryTitle::"+ currentSubCategoryTitle);

        try {
            // selectedPosition is static, so the highlight is set before the strip is refreshed.
            ArticleSubCategoriesAdapter.selectedPosition = pos;
            subCategoriesAdapter.notifyDataSetChanged();

            // Emptied before reloading, so the old subcategory's articles are not kept.
            if (currentArticles != null){
                currentArticles.clear();
            }

            getArticleData(0,false);

            // Runs after the reload has started. If no grid adapter exists yet, the null access
            // lands in the catch, and the reload still proceeds.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
