/*
 * Loads the quote list for one category code and shows it in OptionalFragment. onPreExecute hides
 * the footer, shows the progress bar and empties the adapter. doInBackground loads the list and
 * also stores it in fragment.optionals. onPostExecute then shows the footer only for the
 * favourites key, hides the progress bar and fills the adapter. The code given to execute selects
 * the data, while the constructor's key decides the footer.
 */
package me.gold.day.android.ui.fragment;

import android.os.AsyncTask;
import android.view.View;

import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.helper.AppInitializer;

import java.util.List;

import me.gold.day.android.data.QuoteApi;

class LoadOptionalTask extends AsyncTask<String, Void, List<Optional>> {

    protected void onPreExecute()
    {
        super.onPreExecute();
        fragment.footerView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.optionalAdapter.clearOptionals();
    }

    protected void onPostExecute(List<Optional> list)
    {
        showResult(list);
    }

    protected void showResult(List<Optional> list)
    {
        super.onPostExecute(list);
        // Results arriving after the fragment is detached are dropped, so its views are not
        // touched.
        if(!fragment.isAdded())
        	return;
        if(fragment.myFavCode.equals(key))
            fragment.footerView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        // A null result leaves the adapter empty, as onPreExecute left it.
        if(list != null)
            fragment.optionalAdapter.updateOptionals(list);
    }

    protected List<Optional> doInBackground(String as[])
    {
        return loadOptionals(as);
    }

    protected List<Optional> loadOptionals(String as[])
    {
        try
        {
            // Favourites come from local app data; every other code is fetched through
            // QuoteApi.
            if(fragment.myFavCode.equals(as[0]))
                fragment.optionals = (new AppInitializer(fragment.getActivity())).getLocalOptionals();
            else
                fragment.optionals = QuoteApi.getOptionals(fragment.getActivity(), as[0], as[0]);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Any failure becomes null, which showResult treats as no data.
            return null;
        }
        return fragment.optionals;
    }

    LoadOptionalTask(OptionalFragment optionalfragment, String s)
    {
        fragment = optionalfragment;
        key = s;
    }

    final OptionalFragment fragment;
    final String key;
}
