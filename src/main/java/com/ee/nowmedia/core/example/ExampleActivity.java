package com.ee.nowmedia.core.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ee.nowmedia.core.Core;
import com.ee.nowmedia.core.CoreSetup;
import com.ee.nowmedia.core.constants.CoreConstant;
import com.ee.nowmedia.core.fragments.ArticleContainerDetailFragment;

/**
 * The host app's part, in short: set the library up and show the article list of the first
 * category as a dialog.
 */
public class ExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Core.getInstance().setCoreSetup(new CoreSetup(getApplicationContext(), "demo-store"));
        CoreConstant.categories = new String[]{"Sport", "News", "Culture", "Weather"};
        if (savedInstanceState == null) {
            new ArticleContainerDetailFragment("0").show(getSupportFragmentManager(), "article_container");
        }
    }
}
