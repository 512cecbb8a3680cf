package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MainListFunnyWebsiteListener    implements android.content.DialogInterface.OnClickListener
{

    final MainListFunnyActivity.WebsiteDialogHandler handler;

    MainListFunnyWebsiteListener(MainListFunnyActivity.WebsiteDialogHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Same page as MainListFunnyOpenSiteListener, so either dialog button opens it. It is
        // launched from the handler's activity.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.appmaker.example"));
        handler.activity.startActivity(intent);
    }
}
