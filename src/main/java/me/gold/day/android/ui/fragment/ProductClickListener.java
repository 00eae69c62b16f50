/*
 * Opens ProductActivity for one optional product, passing the product object and its treaty code
 * as extras.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.calrenor.day.entity.Optional;

import me.gold.day.android.ui.ProductActivity;

class ProductClickListener 
  implements View.OnClickListener
{
  final HomeFragment fragment;
  final Optional product;

  ProductClickListener(HomeFragment fragment, Optional product)
  {
    this.fragment = fragment;
    this.product = product;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.getActivity(), ProductActivity.class);
    // The Optional is put in as an extra, so it must be Serializable or Parcelable for putExtra to
    // accept it.
    intent.putExtra("object", this.product);
    intent.putExtra("code", this.product.getTreaty());
    this.fragment.startActivity(intent);
  }
}
