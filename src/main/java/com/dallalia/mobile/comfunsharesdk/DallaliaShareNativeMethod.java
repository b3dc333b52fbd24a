/*
 * Turns a string-keyed share map into an ACTION_SEND intent and opens the system chooser for it.
 * shareByPlatform fills the intent's extras from the map and maps the requested type through
 * getNativeShareType. It then tells the listener either that the type is unsupported or that the
 * chooser was launched.
 */
package com.dallalia.mobile.comfunsharesdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;

public class DallaliaShareNativeMethod extends DallaliaShareMethod {
    /**
     * Maps the caller's share type to a MIME type. A link is shared as plain text, like text, and
     * any other value yields null, which the caller treats as unsupported.
     */
    private String getNativeShareType(String type){
        if( type.equals("text") ){
            return "text/plain";
        }else if( type.equals("image") ){
            return "image/*";
        }else if( type.equals("link") ){
            return "text/plain";
        }
        return null;
    }

    @Override
    public void shareByPlatform(int sharePlatform, HashMap<Object, Object> shareData, DallaliaShareListener shareListener) {
        // Only platform 3 is handled; any other value returns without calling the listener.
        switch (sharePlatform) {
            case 3:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                if(shareData.containsKey("content")){
                    sendIntent.putExtra(Intent.EXTRA_TEXT, safeGetString(shareData, "content") );
                }
                if(shareData.containsKey("image")){
                    File imageFile = new File(safeGetString(shareData, "image"));
                    // The authority is the package name plus .fileProvider and must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    Uri imageUri = FileProvider.getUriForFile(mContext, DallaliaShareSDK.getInstance().getApplicationContext().getPackageName() + ".fileProvider", imageFile);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                String title = null;
                if(shareData.containsKey("title")){
                    title = safeGetString(shareData, "title");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title );
                }

                // A url replaces any content text, since both are put under EXTRA_TEXT.
                if(shareData.containsKey("url")){
                    sendIntent.putExtra(Intent.EXTRA_TEXT, safeGetString(shareData, "url") );
                }

                String type = getNativeShareType(safeGetString(shareData, "type"));
                if( type == null ){
                    shareListener.onError(-1, "sharetype not supported");
                    return;
                }
                sendIntent.setType(type);
                Intent shareChoose = Intent.createChooser(sendIntent, title);
                if( !( mContext instanceof Activity) ) {
                    shareChoose.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(shareChoose);
                // Completion is reported as soon as the chooser starts, not after the user picks a
                // target.
                shareListener.onComplete(1, null);
                break;
            default:
                break;
        }
    }
}
