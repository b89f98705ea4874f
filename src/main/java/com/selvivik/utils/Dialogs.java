/*
 * Builds the app's dialogs. The message variants share messageDialog, which puts the text into the
 * custom_dialog layout; they differ only in how btn_yes_exit and btn_no_exit behave and whether
 * the back key can close them. showLoading returns its dialog so the caller can dismiss it later.
 * The variants that finish the screen cast their Context to Activity, so they must be given an
 * Activity.
 */
package com.selvivik.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.AddressDialogRecyclerView;
import com.selvivik.modal.pojo.addressBookDialog.AddressBookDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

public class Dialogs {

    /**
     * Shows the spinner immediately and returns it. The caller owns it and must dismiss it, as the
     * presenters do in every callback path.
     */
    public static ProgressDialog showLoading(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * A dismissable message whose yes button only closes the dialog. Nothing else on screen
     * changes.
     */
    public static void showMessage(Context context, String message) {
        final Dialog simpledialog = messageDialog(context, message);
        simpledialog.findViewById(R.id.btn_yes_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpledialog.dismiss();
            }
        });
        simpledialog.show();
    }

    /** A failed answer's message: its body's text, as the server sent it. */
    public static void showMessage(Context context, ResponseBody errorBody) {
        // ResponseBody.string() reads and consumes the whole body, so each error body can be shown
        // only once. If that read fails with IOException, the generic SOMETHING_WRONG text is
        // shown instead.
        String message;
        try {
            message = errorBody.string();
        } catch (IOException e) {
            message = Constants.SOMETHING_WRONG;
        }
        showMessage(context, message);
    }

    /**
     * setCancelable(false) stops the back key from closing the dialog, so the yes button is the
     * only way out, and it also finishes the Activity. Passing a Context that is not an Activity
     * throws ClassCastException on that tap.
     */
    public static void showMessageWithFinish(final Context context, String message) {
        final Dialog simpledialog = messageDialog(context, message);
        simpledialog.setCancelable(false);
        simpledialog.findViewById(R.id.btn_yes_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpledialog.dismiss();
                ((Activity) context).finish();
            }
        });
        simpledialog.show();
    }

    /**
     * The update prompt: Update opens the app's store page; unless the update is forced, Later closes the app.
     */
    public static void showMessageOutOfDate(final Context context, String message, boolean force) {
        // With force true, only Update is wired, the dialog cannot be cancelled, and the only way
        // on is to open the store, which also finishes the Activity. With force false, Later also
        // closes the dialog and finishes the Activity.
        final Dialog simpledialog = messageDialog(context, message);
        simpledialog.setCancelable(false);
        Button update = (Button) simpledialog.findViewById(R.id.btn_yes_exit);
        update.setText("Update");
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: URI needs an app that handles it. If none exists, startActivity
                    // throws ActivityNotFoundException, and the same package page is opened as a
                    // web URL instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Constants.PACKAGE_NAME)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Constants.PACKAGE_NAME)));
                }
                simpledialog.dismiss();
                ((Activity) context).finish();
            }
        });
        // Later is set up only for an optional update. For a forced one, btn_no_exit is left as
        // the layout defines it.
        if (!force) {
            Button later = (Button) simpledialog.findViewById(R.id.btn_no_exit);
            later.setText("Later");
            later.setVisibility(View.VISIBLE);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simpledialog.dismiss();
                    ((Activity) context).finish();
                }
            });
        }
        simpledialog.show();
    }

    /**
     * Lists the address book; a tap on an address is handled by the calling screen.
     */
    public static void showAddressBookDialog(Context context, AddressBookDialog data) {
        // A plain Dialog with its list built in code rather than the custom layout. It keeps the
        // default cancel behaviour, so back or a tap outside closes it.
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Address Book");
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AddressDialogRecyclerView adapter = new AddressDialogRecyclerView(context);
        // Data is set before the adapter is attached, so the list is filled on its first layout.
        adapter.setData(data);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    /**
     * Uses a translucent no-title theme so the custom layout draws its own frame. setContentView
     * must come before findViewById, or the text view lookup finds nothing. The dialog is returned
     * unshown so callers can wire the buttons first.
     */
    private static Dialog messageDialog(Context context, String message) {
        Dialog simpledialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        simpledialog.setContentView(R.layout.custom_dialog);
        TextView msg_textView = (TextView) simpledialog.findViewById(R.id.text_exit);
        msg_textView.setText(message);
        return simpledialog;
    }
}
