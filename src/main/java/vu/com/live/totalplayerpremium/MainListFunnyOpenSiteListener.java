package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MainListFunnyOpenSiteListener    implements android.content.DialogInterface.OnClickListener
{

    final MainListFunnyActivity.WebsiteDialogHandler handler;

    MainListFunnyOpenSiteListener(MainListFunnyActivity.WebsiteDialogHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Opens the page in whichever app handles VIEW. The handler's activity starts it,
        // since a dialog listener has no Context.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.appmaker.example"));
        handler.activity.startActivity(intent);
    }
}
