/*
 * Dialog button handler that builds an intent for LoginActivity through IntentFactory and starts
 * it from the fragment held by the given OptionalItemClickListener.
 */
package me.gold.day.android.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Hashtable;

import me.gold.day.android.tools.IntentFactory;
import me.gold.day.android.ui.LoginActivity;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final OptionalItemClickListener itemClickListener;

    LoginDialogClickListener(OptionalItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so every dialog button leads to login; a null intent
        // from the factory starts nothing.
        Intent loginIntent = IntentFactory.createIntent(itemClickListener.fragment.getActivity(), LoginActivity.class, "productManager", new Hashtable<>());
        if (loginIntent != null) {
            itemClickListener.fragment.startActivity(loginIntent);
        }
    }
}
