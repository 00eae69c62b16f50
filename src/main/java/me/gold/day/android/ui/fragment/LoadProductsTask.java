/*
 * Loads the user's optional products off the main thread, using OptionalLoader and the stored user
 * info. It then hands the list to updateOptionals on the main thread.
 */
package me.gold.day.android.ui.fragment;

import android.os.AsyncTask;

import cn.calrenor.day.entity.Optional;

import java.util.List;

import me.gold.day.android.data.OptionalLoader;
import cn.calrenor.day.dao.UserInfoDao;

class LoadProductsTask extends AsyncTask<Void,Void,List<Optional>>
{
  final HomeFragment fragment;

  LoadProductsTask(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected List<Optional> doInBackground(Void... params) 
  {
    try
    {
    	List<Optional> olist = OptionalLoader.loadOptionals(this.fragment.getActivity(), new UserInfoDao(this.fragment.getActivity()).getUserInfo());
      return olist;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // Any exception is printed and null is returned instead.
    return null;
  }

  @Override
  protected void onPreExecute() 
  {
    super.onPreExecute();
  }

  @Override
  protected void onPostExecute(List<Optional> optionals)
  {
    super.onPostExecute(optionals);
    // A null result is not passed on, so a failed load leaves the fragment's products as they
    // were.
    if (optionals != null)
      this.fragment.updateOptionals(optionals);
  }
}
