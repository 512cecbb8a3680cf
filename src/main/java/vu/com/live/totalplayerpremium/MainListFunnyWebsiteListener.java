package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MainListFunnyWebsiteListener    implements android.content.DialogInterface.OnClickListener
{

    final MainListFunnyActivity.WebsiteDialogHandler this$1;

    MainListFunnyWebsiteListener(MainListFunnyActivity.WebsiteDialogHandler handler)
    {
        super();
        this$1 = handler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Same page as MainListFunnyOpenSiteListener, so either dialog button opens it. It is
        // launched from the activity held in this$1.this$0.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.appmaker.example"));
        this$1.this$0.startActivity(intent);
    }
}
