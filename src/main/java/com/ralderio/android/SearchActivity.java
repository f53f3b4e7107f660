/*
 * Shows search results for the query passed in the "query" extra: start() puts it there, onCreate
 * uses it as the action-bar title, and the whole extras bundle becomes the SearchFragment's
 * arguments so the fragment receives the same query.
 */
package com.ralderio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ralderio.android.fragment.SearchFragment;

public class SearchActivity extends SherlockFragmentActivity {

  public static void start(Context context, String query) {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("query", query);
    context.startActivity(intent);
  }

  private String query;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_activity);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);

    // Null when the activity is started without the "query" extra.
    query = getIntent().getStringExtra("query");

    actionBar.setTitle(query);
    actionBar.setBackgroundDrawable(getResources().getDrawable(
        R.drawable.title_bg));
    // On a fresh start the fragment is added; after recreation savedInstanceState is non-null and
    // the fragment manager restores the earlier fragment, so adding again would stack a duplicate.
    if (findViewById(R.id.fragment_container_search_activity) == null
        || savedInstanceState == null) {

      SearchFragment searchFragment = SearchFragment.newInstance();
      searchFragment.setArguments(getIntent().getExtras());
      getSupportFragmentManager().beginTransaction()
          .add(R.id.fragment_container_search_activity, searchFragment).commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;

    default:
      return super.onOptionsItemSelected(item);
    }

  }

}
