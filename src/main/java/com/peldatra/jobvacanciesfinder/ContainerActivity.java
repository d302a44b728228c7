/*
 * Hosts the tags screen. onCreate inflates the layout, binds the toolbar views through
 * ButterKnife, and sets up a toolbar titled Tags with a back arrow that calls onBackPressed. It
 * then puts TagsFragment into the container. replaceFragment swaps the fragment without a
 * back-stack entry and commits even after the state has been saved.
 */
package com.peldatra.jobvacanciesfinder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatra.jobvacanciesfinder.fragments.TagsFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ContainerActivity extends AppCompatActivity
{
    @BindView(R.id.toolbarPostList)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Must run before toolbar and toolbarTitle are used, since it fills them from the inflated
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbarTitle.setText("Tags");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        replaceFragment(R.id.containerFragment, TagsFragment.newInstance(), "tags", null);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * With no back-stack entry, back closes the activity instead of returning to a previous
     * fragment; commitAllowingStateLoss does not throw after onSaveInstanceState, but the change
     * can then be lost.
     */
    protected void replaceFragment(int resId, Fragment fragment, String tag, String args)
    {
        getSupportFragmentManager().beginTransaction()
                .replace(resId, fragment, tag).disallowAddToBackStack().commitAllowingStateLoss();
    }
}
